/*
 * Shows and edits one alarm's description, time, date and mode, starting from the values passed in
 * the launching intent. onCreate reads the extras "alarm_description", "alarm_setting",
 * "alarm_mode" and "alarm_interval", and rounds the alarm moment down to the whole minute, falling
 * back to the current time. It then fills the labels and radio buttons and attaches listeners that
 * receive this activity. The radio handler keeps alarmMode, alarmInterval and the interval label
 * in step, and choosing repeating forwards the current state to AlarmFrequencyActivity under the
 * same extra keys.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Its fields mirror the extras this screen receives and sends on, so the mode and interval fields
 * must be kept consistent with the checked radio button and the interval label.
 */
public class AlarmSettingActivity extends AppCompatActivity {

    EditText descriptionEditText;
    Button setTimeButton;
    TextView timeTextView;
    TextView dateTextView;
    Button setDateButton;
    Button setAlarmButton;
    Button descriptionClearButton;
    RadioButton oneTimeRadioButton;
    RadioButton repeatingRadioButton;
    TextView frequencyTextView;

    /**
     * alarmCalendar holds the alarm moment truncated to the minute, and alarmTimeMillis is the
     * same instant in epoch milliseconds, which is the value forwarded to the next screen.
     */
    Calendar alarmCalendar;
    long alarmTimeMillis;
    String alarmDescription;
    String alarmMode;
    String alarmInterval;

    final String playAlarmTag = "playAlarm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);

        // Get a action bar and enable the back button
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled( true );
        ab.setIcon(R.mipmap.ic_launcher);
        ab.setHomeAsUpIndicator(R.drawable.ic_action_up);

        descriptionEditText = (EditText) findViewById(R.id.descriptionEditText);
        descriptionClearButton = (Button) findViewById( R.id.descriptionClearButton );
        descriptionClearButton.setOnClickListener( new ClearDescriptionListener(this) );

        // A missing or empty description leaves the edit text with whatever its layout sets.
        Intent intent = this.getIntent();
        alarmDescription = intent.getStringExtra("alarm_description");
        if( !(alarmDescription == null || alarmDescription.equals("")) ){
            descriptionEditText.setText(alarmDescription);
        }

        // Seconds and milliseconds are cleared so a fresh alarm falls on a whole minute, e.g.
        // 10:15:42.300 becomes 10:15:00.000.
        alarmCalendar = Calendar.getInstance();
        alarmCalendar.set(Calendar.SECOND, 0);
        alarmCalendar.set(Calendar.MILLISECOND, 0);
        // A missing extra yields 0, and any value of 0 or below takes the "now" branch.
        alarmTimeMillis = intent.getLongExtra("alarm_setting", 0);
        if( alarmTimeMillis > 0 ){
            alarmCalendar.setTimeInMillis(alarmTimeMillis);
            // Cleared again because the passed instant may carry seconds, which setTimeInMillis
            // restores.
            alarmCalendar.set(Calendar.SECOND, 0);
            alarmCalendar.set(Calendar.MILLISECOND, 0);
        }
        else{
            // Taken from the truncated calendar so both fields describe the same minute.
            alarmTimeMillis = alarmCalendar.getTimeInMillis();
        }

        Date alarmDate = alarmCalendar.getTime();
        timeTextView = (TextView) findViewById( R.id.current_alarm_time_textView );
        // Both formatters use the device's default locale and time zone, so the same millis can
        // read differently on different devices.
        DateFormat timeFormat = DateFormat.getTimeInstance();
        timeTextView.setText( "Time: " + timeFormat.format(alarmDate) );
        dateTextView = (TextView) findViewById( R.id.current_alarm_date_textView );
        DateFormat dateFormat = DateFormat.getDateInstance();
        dateTextView.setText("Date: "+dateFormat.format( alarmDate ));

        // A missing or empty mode becomes "onetime".
        alarmMode = intent.getStringExtra("alarm_mode");
        if( alarmMode == null || alarmMode.equals("") ) {
            alarmMode = "onetime";
            alarmInterval = "NA";
        }
        // A missing or empty interval becomes "NA", the same placeholder used for one-time alarms.
        alarmInterval = intent.getStringExtra("alarm_interval");
        if( alarmInterval == null || alarmInterval.equals("") )
            alarmInterval = "NA";

        frequencyTextView = (TextView) findViewById( R.id.current_alarm_frequency_textView );
        // The interval label is filled only for "repeating" and is cleared for every other mode.
        if( alarmMode != null && alarmMode.equals("repeating") )
            frequencyTextView.setText("Interval: " + alarmInterval);
        else
            frequencyTextView.setText("");

        // Only the exact strings "onetime" and "repeating" check a button, so any other mode
        // leaves both buttons unchecked.
        oneTimeRadioButton = (RadioButton) findViewById( R.id.one_time_radioButton );
        if( alarmMode != null && alarmMode.equals("onetime") )
            oneTimeRadioButton.setChecked( true );
        repeatingRadioButton = (RadioButton) findViewById( R.id.repeating_radioButton );
        if( alarmMode != null && alarmMode.equals("repeating") )
            repeatingRadioButton.setChecked( true );

        setTimeButton = (Button) findViewById( R.id.set_alarm_time_button );
        setTimeButton.setOnClickListener( new OpenTimePickerListener(this) );
        setDateButton = (Button) findViewById( R.id.set_alarm_date_button );
        setDateButton.setOnClickListener( new OpenDatePickerListener(this) );
        setAlarmButton = (Button) findViewById( R.id.set_alarm_button );
        setAlarmButton.setOnClickListener( new SaveAlarmListener(this) );

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_alarm_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection in action bar
        boolean retVal;

        switch (item.getItemId()) {
            case R.id.action_alarm_setting_to_main:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    /**
     * The view is cast to RadioButton without a check, so only radio buttons may be routed here.
     */
    public void onRadioButtonClickedEvent(View view) {
        // Is the radio button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId() ) {
            case R.id.one_time_radioButton:
                if (checked){
                    // Switching to one-time resets the interval to "NA" and hides the interval
                    // label.
                    alarmMode = "onetime";
                    alarmInterval = "NA";
                    frequencyTextView.setText("");
                    oneTimeRadioButton.setChecked( true );
                }
                break;
            case R.id.repeating_radioButton:
                if (checked){
                    alarmMode = "repeating";
                    // The description is read from the edit text at this moment, so text the user
                    // has typed but not saved travels to the next screen.
                    alarmDescription = descriptionEditText.getText().toString();
                    Intent intent = new Intent(AlarmSettingActivity.this, AlarmFrequencyActivity.class );
                    // The description is sent under both "alarm_description" and
                    // "alarmDescription".
                    intent.putExtra("alarm_description", alarmDescription);
                    intent.putExtra("alarmDescription", alarmDescription);
                    // The interval forwarded here is the current one, which is "NA" unless a value
                    // arrived with the intent.
                    intent.putExtra("alarm_setting", alarmTimeMillis);
                    intent.putExtra("alarm_mode", alarmMode);
                    intent.putExtra("alarm_interval", alarmInterval);
                    // This activity stays underneath, and alarmMode is already "repeating" even if
                    // the user comes back without choosing an interval.
                    startActivity(intent);
                }
                break;
        }
    }

}
