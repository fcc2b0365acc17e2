package com.galnemex.worldclock;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

// This activity displays all the user's alarms as a list of ListItems. Clicks on an item are
// handled by itemClickListener. The menu lets you add new alarms, and explains how to delete
// existing alarms.
public class AlarmActivity extends AppCompatActivity {
    /**
     * Keys are the full text of a list entry, mapped to that alarm's "_id". The map only matches
     * while the text is built exactly as below. If two alarms produce identical text, the later
     * row's id replaces the earlier one.
     */
    Map<String, String> alarmIdsByLabel = new HashMap<>();

    private ListView alarmList;
    AlarmDatabase database;
    /**
     * Same value AlarmReceiver compares against the "alarmName" extra.
     */
    final String alarmAction = "playAlarm";

    public AdapterView.OnItemClickListener itemClickListener = new AlarmItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);

        String[] alarmStrings = null;
        // Get all the alarm settings in the database. This is done by creating an alarmDatabase
        // object and using that to get a cursor object that points to the alarm list.
        database = new AlarmDatabase(this);

        try {
            database.openDatabase();
            Cursor cursor = database.queryAlarms();
            if (cursor != null) {
                // Sized to every row. Each row is either "repeating" or not, so the two passes
                // below fill every slot exactly once, with no gaps.
                alarmStrings = new String[cursor.getCount()];
                int index = 0;
                long setting;
                Date alarmDate;
                cursor.moveToFirst();

                // Add all one-time alarms to the alarm list. These appear as the first sets of
                // list items, followed by repeating alarms.
                for (int i = 0; i < cursor.getCount(); i++) {
                    // Any mode other than exactly "repeating" counts as a one-time alarm and is
                    // listed in this first pass.
                    if (!cursor.getString(cursor.getColumnIndex("mode")).equals("repeating")) {
                        String alarmId = cursor.getString(cursor.getColumnIndex("_id"));
                        // Record the description and time of the setting into the alarm activity list,
                        // and record its id using the alarmIdsByLabel hashmap.
                        alarmStrings[index] = "Description: " + cursor.getString(cursor.getColumnIndex("description")) + "\n";
                        // The setting is stored as text holding epoch milliseconds. Non-numeric
                        // text throws NumberFormatException.
                        setting = Long.parseLong(cursor.getString(cursor.getColumnIndex("setting")));
                        Calendar alarmTime = Calendar.getInstance();
                        // A negative setting leaves the calendar at the current time, so the entry
                        // shows "now".
                        if (setting >= 0) {
                            alarmTime.setTimeInMillis(setting);
                        }
                        // Seconds and milliseconds are dropped for display. For example, a setting
                        // of 90061000 (1 day, 1 h, 1 min, 1 s after the epoch) shows as minute 01
                        // with 0 seconds.
                        alarmTime.set(Calendar.SECOND, 0);
                        alarmTime.set(Calendar.MILLISECOND, 0);
                        alarmDate = alarmTime.getTime();
                        // Uses the default style and locale, so the text, and with it the map key,
                        // varies by device locale.
                        alarmStrings[index] += "Time: " + DateFormat.getTimeInstance().format(alarmDate) + " on ";
                        alarmStrings[index] += DateFormat.getDateInstance().format(alarmDate) + "\n";
                        alarmStrings[index] += "One time alarm";
                        alarmIdsByLabel.put(alarmStrings[index], alarmId);
                        index++;
                    }
                    cursor.moveToNext();
                }

                // Add all the repeating alarms, and then display the activity list. These appear in
                // the activity list, directly after all the one-time alarms.
                cursor.moveToFirst();
                // The second pass restarts from the first row. This places every repeating alarm
                // after all one-time alarms.
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (cursor.getString(cursor.getColumnIndex("mode")).equals("repeating")) {
                        String alarmId = cursor.getString(cursor.getColumnIndex("_id"));
                        // Record the description and time of the setting into the alarm activity list,
                        // and record its id using the alarmIdsByLabel hashmap.
                        alarmStrings[index] = "Description: " + cursor.getString(cursor.getColumnIndex("description")) + "\n";
                        setting = Long.parseLong(cursor.getString(cursor.getColumnIndex("setting")));
                        Calendar alarmTime = Calendar.getInstance();
                        if (setting >= 0) {
                            alarmTime.setTimeInMillis(setting);
                        }
                        alarmTime.set(Calendar.SECOND, 0);
                        alarmTime.set(Calendar.MILLISECOND, 0);
                        alarmDate = alarmTime.getTime();
                        alarmStrings[index] += "Time: " + DateFormat.getTimeInstance().format(alarmDate) + " on ";
                        alarmStrings[index] += DateFormat.getDateInstance().format(alarmDate) + "\n";
                        alarmStrings[index] += "Repeating every ";
                        // The interval is appended exactly as stored, with no formatting.
                        alarmStrings[index] += cursor.getString(cursor.getColumnIndex("interval"));
                        alarmIdsByLabel.put(alarmStrings[index], alarmId);
                        index++;
                    }
                    cursor.moveToNext();
                }
            }
            // Close the cursor and the database.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            database.closeDatabase();
        } catch (SQLException ex) {
        }
        // Create a list view containing the string data from all the alarm settings, with
        // itemClickListener handling clicks on its items.
        if (alarmStrings != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item, alarmStrings);
            alarmList = (ListView) findViewById(R.id.alarm_list);
            alarmList.setAdapter(adapter);
            alarmList.setOnItemClickListener(itemClickListener);
        }
        // Set up ads.
        AdView mAdView = (AdView) findViewById(R.id.alarmActivityAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_alarm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled;
        int itemId = item.getItemId();

        if (itemId == R.id.action_alarm_to_main) {
            startActivity(new Intent(this, MainActivity.class));
            return true;
        } else if (itemId == R.id.action_new_alarm) {
            startActivity(new Intent(this, AlarmSettingActivity.class));
            return true;
        }
        else {
            // Delete only shows a hint and then falls through to the default handling.
            if (itemId == R.id.action_delete_alarm) {
                Toast.makeText(this, "To delete, click an alarm in the list", Toast.LENGTH_LONG).show();
            }
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
