/*
 * Lists the entries of the regions string array and passes taps on them to
 * RegionItemClickListener, which holds this activity. The action bar menu leads back to
 * MainActivity.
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

public class RegionActivity extends AppCompatActivity {
    private ListView regionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_up);

        String[] regions = getResources().getStringArray(R.array.regions);
        ArrayAdapter<String> regionAdapter = new ArrayAdapter<>(
                this, R.layout.list_item, regions);
        regionList = (ListView) findViewById(R.id.region_list);
        regionList.setAdapter(regionAdapter);
        // The listener field is initialised when the activity is constructed, before onCreate, so
        // it exists by the time it is attached here.
        regionList.setOnItemClickListener(itemClickListener);
    }

    /**
     * Built with this activity during construction, before any view exists; it is only attached to
     * the list in onCreate.
     */
    public AdapterView.OnItemClickListener itemClickListener = new RegionItemClickListener(this);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_region, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only this menu id is handled here; others fall through to the default handling.
        if (id == R.id.action_region_to_main) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
