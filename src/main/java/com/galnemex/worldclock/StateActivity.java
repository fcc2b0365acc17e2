/*
 * Shows a second-level list for a place chosen earlier. onCreate reads the region, country and
 * cityOrState extras, maps cityOrState to a string-array resource through getArrayResourceId, and
 * lists that array. Taps go to StateItemClickListener, which holds this activity. The menu leads
 * back to MainActivity.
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

public class StateActivity extends AppCompatActivity {
    private ListView stateList;
    /**
     * Package-private, so other classes in the package can read the values taken from the intent.
     */
    String region, country, cityOrState;

    /**
     * Exact, case-sensitive match against eight names; anything else gives -1. "North_Dakota" uses
     * an underscore while the others use spaces, so callers must send that exact form.
     */
    private int getArrayResourceId (String selectedArray) {
        int arrayResourceId = -1;

        switch (selectedArray) {
            case "Indiana":
                arrayResourceId = R.array.Indiana;
                break;
            case "Kentucky":
                arrayResourceId = R.array.Kentucky;
                break;
            case "North_Dakota":
                arrayResourceId = R.array.NorthDakota;
                break;
            case "United States Virgin Islands":
                arrayResourceId = R.array.UnitedStatesVirginIslands;
                break;
            case "French Polynesia":
                arrayResourceId = R.array.FrenchPolynesia;
                break;
            case "American Samoa":
                arrayResourceId = R.array.AmericanSamoa;
                break;
            case "Federated States of Micronesia":
                arrayResourceId = R.array.FederatedStatesOfMicronesia;
                break;
            case "Marshall Islands":
                arrayResourceId = R.array.MarshallIslands;
                break;
        }

        return arrayResourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_up);

        Intent intent = getIntent();
        region = intent.getStringExtra("com.galnemex.worldclock.REGION_EXTRA_MESSAGE");
        country = intent.getStringExtra("com.galnemex.worldclock.COUNTRY_EXTRA_MESSAGE");
        cityOrState = intent.getStringExtra("com.galnemex.worldclock.CITY_OR_STATE_EXTRA_MESSAGE");

        // Only cityOrState selects the list; region and country are just stored.
        int arrayResourceId = getArrayResourceId (cityOrState);
        // cityOrState must be one of the eight names; for any other value the id is -1, which
        // getStringArray rejects with Resources.NotFoundException.
        String[] stateArray = getResources().getStringArray(arrayResourceId);
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(
                this, R.layout.list_item, stateArray);
        stateList = (ListView) findViewById(R.id.state_list);
        stateList.setAdapter(stateAdapter);
        stateList.setOnItemClickListener(itemClickListener);
    }

    /**
     * Built with this activity during construction and attached to the list in onCreate.
     */
    public AdapterView.OnItemClickListener itemClickListener = new StateItemClickListener(this);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_state, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returns to the main screen by starting MainActivity.
        if (id == R.id.action_state_to_main) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
