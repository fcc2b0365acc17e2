/*
 * Shows the countries of a region chosen on an earlier screen. onCreate reads the region extra,
 * maps it to a string-array resource through a fixed switch, shows that array in a list, and hands
 * taps to CountryItemClickListener, which receives this activity. It also loads the
 * multiZoneCountries array into a field, and the menu item leads back to MainActivity.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class CountryActivity extends AppCompatActivity {

    private ListView countryListView;
    String region;
    /**
     * Reloaded from the multiZoneCountries string-array resource on every onCreate.
     */
    String[] multiZoneCountries;

    /**
     * This listener is built during field initialization, before onCreate, so it receives the
     * activity before the region or the list view is set.
     */
    public AdapterView.OnItemClickListener itemClickListener = new CountryItemClickListener(this);

    /**
     * Maps an exact region name to its country array id and returns -1 when no case matches.
     * Matching is case-sensitive, and a null region makes the String switch throw
     * NullPointerException.
     */
    private int getCountryArrayId(String region){
        int countryArrayId = -1;

        switch (region){
            case "Africa":
                countryArrayId = R.array.Africa;
                break;
            case "America":
                countryArrayId = R.array.America;
                break;
            case "Antarctica":
                countryArrayId = R.array.Antarctica;
                break;
            case "Asia":
                countryArrayId = R.array.Asia;
                break;
            case "Atlantic":
                countryArrayId = R.array.Atlantic;
                break;
            case "Australia":
                countryArrayId = R.array.Australia;
                break;
            case "Europe":
                countryArrayId = R.array.Europe;
                break;
            case "Indian":
                countryArrayId = R.array.Indian;
                break;
            case "Pacific":
                countryArrayId = R.array.Pacific;
                break;
            // "SystemV" and "Etc" must arrive with exactly this capitalization.
            case "SystemV":
                countryArrayId = R.array.SystemV;
                break;
            case "Etc":
                countryArrayId = R.array.Etc;
                break;
        }

        return countryArrayId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        // Get a action bar and enable the back button
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled( true );
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_up);

        Intent intent = getIntent();
        region = intent.getStringExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE");

        multiZoneCountries = getResources().getStringArray( R.array.multiZoneCountries);

        // An unknown region gives -1 here.
        int countryArrayId = getCountryArrayId(region);

        // getStringArray throws Resources.NotFoundException for an id with no resource, such as
        // -1.
        String[] values = getResources().getStringArray(countryArrayId);
        // Each entry becomes one row, and list_item must be a TextView layout.
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, R.layout.list_item, values);

        countryListView = ( ListView ) findViewById(R.id.country_list);
        countryListView.setAdapter(countryAdapter);
        countryListView.setOnItemClickListener( itemClickListener );

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_country, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection in action bar
        boolean retVal;

        switch (item.getItemId()) {
            // This starts a MainActivity instead of finishing this screen.
            case R.id.action_country_to_main:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }
}
