package com.galnemex.worldclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

// This activity uses the DatePicker widget to allow the user to select the date of the alarm.
public class AlarmDatePickerActivity extends AppCompatActivity {
    DatePicker datePicker;
    Calendar calendar;
    int year;
    int month;
    int dayOfMonth;
    long alarmSetting;
    Button okButton;
    String description;
    String mode;
    String interval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_date_picker);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_up);

        datePicker = (DatePicker) findViewById(R.id.alarm_datePicker);
        Intent intent = getIntent();
        calendar = Calendar.getInstance();
        // The alarm setting is passed in as milliseconds. Set the calendar to the intent date,
        // and use it to set up the datePicker.
        alarmSetting = intent.getLongExtra("alarm_setting", 0);
        // A missing extra defaults to 0. Zero or negative values leave the calendar at the current
        // date.
        if (alarmSetting > 0) {
            calendar.setTimeInMillis(alarmSetting);
        }
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, as DatePicker.updateDate expects, so no adjustment is
        // needed. March is 2.
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        datePicker.updateDate(year, month, dayOfMonth);
        // Get the other data passed from the calling activity, so that it can be recorded in the
        // alarm database.
        description = intent.getStringExtra("alarm_description");
        mode = intent.getStringExtra("alarm_mode");
        interval = intent.getStringExtra("alarm_interval");

        okButton = (Button) findViewById(R.id.set_alarm_date_OK_button);
        // Use DatePickerDoneListener to manage clicks on the button.
        okButton.setOnClickListener(new DatePickerDoneListener(this));
    }

        @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_alarm_date_picker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled;
        int itemId = item.getItemId();

        // Returns true to consume the event; all other items go to the default handling.
        if (itemId == R.id.action_date_picker_to_main) {
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
