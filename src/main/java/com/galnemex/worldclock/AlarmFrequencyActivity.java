/*
 * Shows the frequency choices for an alarm and keeps the alarm details it was launched with.
 * onCreate fills the list from the "frequency" string-array resource and gives clicks to a
 * FrequencyItemClickListener that holds a reference to this activity. It copies the setting,
 * description, mode and interval extras from the launching intent into fields of this activity.
 * The menu can jump to MainActivity, and every other item goes to the superclass.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

// This activity lets users pick the re-occurrence frequency to save with the current alarm.
public class AlarmFrequencyActivity extends AppCompatActivity {
    private ListView frequencyList;
    ArrayAdapter<String> frequencyAdapter;
    String[] frequencies;
    long alarmSetting;
    String description;
    String mode;
    String interval;

    /**
     * Built when the activity object is constructed, so it exists before onCreate has filled in
     * any of the fields above.
     */
    public AdapterView.OnItemClickListener itemClickListener = new FrequencyItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_frequency);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);

        // Each string in the resource array becomes one row, laid out with R.layout.list_item.
        frequencies = getResources().getStringArray(R.array.frequency);
        frequencyAdapter = new ArrayAdapter<>(this, R.layout.list_item, frequencies);
        frequencyList = (ListView) findViewById(R.id.alarm_frequency_list);
        frequencyList.setAdapter(frequencyAdapter);
        frequencyList.setOnItemClickListener(itemClickListener);
        Intent intent = getIntent();
        // Get the data passed from the calling activity, so that it can be recorded in the
        // alarm database.
        description = intent.getStringExtra("alarm_description");
        // The default of 0 applies when the caller sent no "alarm_setting" extra.
        alarmSetting = intent.getLongExtra("alarm_setting", 0);
        description = intent.getStringExtra("alarm_description");
        mode = intent.getStringExtra("alarm_mode");
        interval = intent.getStringExtra("alarm_interval");

        // Set up ads.
        AdView mAdView = (AdView) findViewById(R.id.alarmFrequencyActivityAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_alarm_frequency, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled;
        int itemId = item.getItemId();

        if (itemId == R.id.action_frequency_to_main) {
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }
        else {
            // Any item this code does not handle, including the up arrow, gets the superclass's
            // default handling and result.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
