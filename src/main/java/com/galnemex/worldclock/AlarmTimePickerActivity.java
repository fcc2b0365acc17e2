/*
 * Lets the user pick an alarm's hour and minute. onCreate rebuilds the alarm moment from the
 * "alarm_setting" extra, using the current time when that extra is absent or not positive, and
 * trims it to the whole minute. It loads that time into a 12-hour TimePicker and stores the
 * description, mode and interval extras as they arrive. The OK button's TimePickerDoneListener
 * receives this activity, and a banner ad is loaded each time the screen is created.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TimePicker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class AlarmTimePickerActivity extends AppCompatActivity {

    TimePicker timePicker;
    Calendar alarmCalendar;
    long alarmTimeMillis;
    String alarmDescription;
    String alarmMode;
    String alarmInterval;
    /**
     * hour is 0 to 23, taken from HOUR_OF_DAY, and minute is 0 to 59.
     */
    int hour;
    int minute;


    Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_time_picker);
        // Get a action bar and enable the back button
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled( true );
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_up);

        timePicker = (TimePicker) findViewById(R.id.alarm_timePicker);
        Intent intent  = this.getIntent ();
        alarmCalendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so the picked time lands on a whole minute, e.g.
        // 07:30:59.999 becomes 07:30:00.000.
        alarmCalendar.set(Calendar.SECOND, 0);
        alarmCalendar.set(Calendar.MILLISECOND, 0);
        // A missing extra yields 0, which keeps the current time.
        alarmTimeMillis = intent.getLongExtra("alarm_setting", 0);
        if( alarmTimeMillis > 0 ){
            alarmCalendar.setTimeInMillis(alarmTimeMillis);
            alarmCalendar.set(Calendar.SECOND, 0);
            alarmCalendar.set(Calendar.MILLISECOND, 0);
        }

        hour = alarmCalendar.get(Calendar.HOUR_OF_DAY);
        minute = alarmCalendar.get(Calendar.MINUTE);

        // setCurrentHour expects a 24-hour value even though the picker shows 12 hours, so 21
        // appears as 9 PM.
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timePicker.setIs24HourView(false); // 12-hours by default
        // These three extras are kept exactly as received and are null when absent.
        alarmDescription = intent.getStringExtra("alarm_description");
        alarmMode = intent.getStringExtra("alarm_mode");
        alarmInterval = intent.getStringExtra("alarm_interval");
        okButton = (Button) findViewById(R.id.set_alarm_time_OK_button);
        okButton.setOnClickListener(new TimePickerDoneListener(this));

        // Look up the AdView as a resource and load a request.
        AdView adView = (AdView) this.findViewById(R.id.alarmTimePickerActivityAdView);
        adView.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_alarm_time_picker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection in action bar
        boolean retVal;

        switch (item.getItemId()) {
            // This starts a MainActivity instead of finishing this screen.
            case R.id.action_time_picker_to_main:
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
