/*
 * Shows the cities or states of a country chosen on an earlier screen. onCreate reads the region
 * and country extras and maps the country name to a string-array resource through a fixed switch.
 * It shows that array in a list and lets CityItemClickListener, which receives this activity,
 * handle taps. It also loads the multiZoneStates array into a field. The region is stored but
 * plays no part in choosing the list, and the menu item leads back to MainActivity.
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

public class CityActivity extends AppCompatActivity {

    private ListView cityListView;
    String region;
    String country;
    /**
     * Reloaded from the multiZoneStates string-array resource on every onCreate.
     */
    String[] multiZoneStates;

    /**
     * This listener is built during field initialization, before onCreate runs, so it receives the
     * activity before any of its views or extras are set.
     */
    public AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

    /**
     * Maps an exact display name to its city array id and returns -1 when no case matches.
     */
    private int getCityArrayId(String country){
        int cityArrayId = -1;

        // Matching uses String.equals, so it is case-sensitive: "united states" matches nothing. A
        // null country makes a switch on a String throw NullPointerException, so country must not
        // be null.
        switch (country){
            case "Mali":
                cityArrayId = R.array.Mali;
                break;
            // Keys are full display names, spaces included, and must equal the country strings
            // from the previous screen character for character.
            case "Democratic Republic of the Congo":
                cityArrayId = R.array.DemocraticRepublicOfTheCongo;
                break;
            case "Argentina":
                cityArrayId = R.array.Argentina;
                break;
            case "Brazil":
                cityArrayId = R.array.Brazil;
                break;
            // "British Overseas Territories", "British Territories" and "British Crown
            // Dependencies" are three separate keys, each with its own array.
            case "British Overseas Territories":
                cityArrayId = R.array.BritishOverseasTerritories;
                break;
            case "Canada":
                cityArrayId = R.array.Canada;
                break;
            case "Chile":
                cityArrayId = R.array.Chile;
                break;
            case "French Territories":
                cityArrayId = R.array.FrenchTerritories;
                break;
            // The comma and space in "Greenland, Denmark" are part of the key.
            case "Greenland, Denmark":
                cityArrayId = R.array.GreenlandOfDenmark;
                break;
            case "Mexico":
                cityArrayId = R.array.Mexico;
                break;
            case "Kingdom of the Netherlands":
                cityArrayId = R.array.KingdomOfTheNetherlands;
                break;
            case "United States":
                cityArrayId = R.array.UnitedStates;
                break;
            case "United States Territories":
                cityArrayId = R.array.UnitedStatesTerritories;
                break;
            case "China":
                cityArrayId = R.array.China;
                break;
            case "Chinese Special Regions":
                cityArrayId = R.array.ChineseSpecialRegions;
                break;
            case "Indonesia":
                cityArrayId = R.array.Indonesia;
                break;
            case "Kazakhstan":
                cityArrayId = R.array.Kazakhstan;
                break;
            case "Malaysia":
                cityArrayId = R.array.Malaysia;
                break;
            case "Mongolia":
                cityArrayId = R.array.Mongolia;
                break;
            case "Palestine":
                cityArrayId = R.array.Palestine;
                break;
            case "Uzbekistan":
                cityArrayId = R.array.Uzbekistan;
                break;
            case "British Territories":
                cityArrayId = R.array.BritishTerritories;
                break;
            case "Portuguese Territories":
                cityArrayId = R.array.PortugueseTerritories;
                break;
            case "British Crown Dependencies":
                cityArrayId = R.array.BritishCrownDependencies;
                break;
            case "Germany":
                cityArrayId = R.array.Germany;
                break;
            case "Ireland":
                cityArrayId = R.array.Ireland;
                break;
            case "Russia":
                cityArrayId = R.array.Russia;
                break;
            case "Ukraine":
                cityArrayId = R.array.Ukraine;
                break;
            case "United Kingdom":
                cityArrayId = R.array.UnitedKingdom;
                break;
            // The French groupings are split by name as well: "French Territories", "French Indian
            // Ocean Territories" and "French Pacific Ocean Territories" each select a different
            // array.
            case "French Indian Ocean Territories":
                cityArrayId = R.array.FrenchIndianOceanTerritories;
                break;
            case "French Pacific Ocean Territories":
                cityArrayId = R.array.FrenchPacificOceanTerritories;
                break;
            case "Kiribati":
                cityArrayId = R.array.Kiribati;
                break;
            case "New Zealand":
                cityArrayId = R.array.NewZealand;
                break;
            // Shortened names such as "Associated States of NZ" must arrive in that short form,
            // and the spelled-out name would not match.
            case "Associated States of NZ":
                cityArrayId = R.array.AssociatedStatesOfNZ;
                break;
            case "United States Pacific Ocean Territories":
                cityArrayId = R.array.UnitedStatesPacificOceanTerritories;
                break;
            case "United States Minor Outlying Islands":
                cityArrayId = R.array.UnitedStatesMinorOutlyingIslands;
                break;
            case "Associated States of USA":
                cityArrayId = R.array.AssociatedStatesOfUSA;
                break;
        }

        // -1 is not a valid resource id, so callers receive a value that no resource lookup
        // accepts.
        return cityArrayId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // Get a action bar and enable the back button
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled( true );
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_up);

        Intent intent = getIntent();
        region = intent.getStringExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE");
        country = intent.getStringExtra("com.galnemex.worldclock.COUNTRY_EXTRA_MESSAGE");

        multiZoneStates = getResources().getStringArray( R.array.multiZoneStates);

        // An unmatched or misspelled country gives -1 here.
        int cityArrayId = getCityArrayId(country);

        // getStringArray throws Resources.NotFoundException for an id with no resource, such as
        // -1.
        String[] values = getResources().getStringArray(cityArrayId);
        // Each array entry becomes one row, and list_item must be a TextView layout because no
        // field id is given.
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this, R.layout.list_item, values);

        cityListView = ( ListView ) findViewById(R.id.city_list);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener( itemClickListener );

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_city, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection in action bar
        boolean retVal;

        switch (item.getItemId()) {
            // This starts a MainActivity instead of finishing this screen.
            case R.id.action_city_to_main:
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
