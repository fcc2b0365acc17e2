/*
 * Saves the alarm being edited and schedules it with AlarmManager. First it checks the table for
 * an identical alarm, then inserts a new row and looks up that row's _id. It registers a broadcast
 * to AlarmReceiver with that id as the request code, one-shot or repeating depending on the mode,
 * and finally shows AlarmActivity. A duplicate or a failed insert shows a dialog instead and
 * schedules nothing.
 */
package com.galnemex.worldclock;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.view.View;

import java.util.Calendar;

class SaveAlarmListener implements View.OnClickListener {
    final AlarmSettingActivity activity;

    SaveAlarmListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alarmDescription = activity.descriptionEditText.getText().toString();
        // A fresh AlarmDatabase is made on each click; hasAlarm and getAlarmId need an explicit
        // open and close around them, while insertAlarm opens and closes on its own.
        AlarmDatabase database = new AlarmDatabase(activity.getApplicationContext());
        
        //check if such alarm already exists in db
        boolean hasAlarm = false;
        try {
            database.openDatabase();
            hasAlarm = database.hasAlarm(activity.alarmDescription, activity.alarmTimeMillis, activity.alarmMode, activity.alarmInterval);
            database.closeDatabase();
        } 
        catch (SQLException ex){}
        
        if (hasAlarm == false) {
            // Starts at -1 so an insert that throws is reported the same way as one that returns
            // -1.
            long result = -1;
            try {
                result = database.insertAlarm(activity.alarmDescription, activity.alarmTimeMillis, activity.alarmMode, activity.alarmInterval);
            }
            catch (SQLException ex) {}
            
            if (result < 0) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setMessage(R.string.not_saved_alarm);
                dialogBuilder.setPositiveButton(R.string.OK, null);
                dialogBuilder.create().show();
            } else {
                // db saves a new alarm
                int alarmId = 0;
                try {
                    database.openDatabase();
                    alarmId = database.getAlarmId(activity.alarmDescription, activity.alarmTimeMillis, activity.alarmMode, activity.alarmInterval);
                    database.closeDatabase();
                }
                catch (SQLException ex) {}

                final Intent launchIntent = new Intent(activity.getApplicationContext(),
                        AlarmReceiver.class);
                launchIntent.putExtra("alarmName", "playAlarm");
                // The row id keeps each alarm's PendingIntent distinct; AlarmItemClickListener
                // rebuilds the same one to cancel it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        activity.getApplicationContext(), alarmId, launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(activity.alarmTimeMillis);
                // Trims to the whole minute so the alarm fires at its start: 08:30:45.250 becomes
                // 08:30:00.000.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                activity.alarmTimeMillis = calendar.getTimeInMillis();

                AlarmManager alarmManager = (AlarmManager) activity
                        .getSystemService(Context.ALARM_SERVICE);
                // schedule the alarm
                if (!activity.alarmMode.equals("onetime")) {
                    // The frequency labels and frequency_in_second values are parallel arrays, so
                    // the label's index selects its seconds.
                    String[] frequency = activity.getResources().getStringArray(R.array.frequency);
                    int[] seconds = activity.getResources().getIntArray(R.array.frequency_in_second);
                    // Kept when the interval text matches no label.
                    int second = Integer.MAX_VALUE;
                    for (int i = 0; i < frequency.length; i++) {
                        if (activity.alarmInterval.equals(frequency[i])) {
                            second = seconds[i];
                            break;
                        }
                    }
                    // The long literal makes the product 64-bit: 3600 gives 3,600,000 ms, and
                    // Integer.MAX_VALUE times 1000 fits without overflow.
                    long interval = second * 1000l;
                    // RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, activity.alarmTimeMillis,
                            interval, pendingIntent);
                } else {
                    // The onetime mode fires a single time.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, activity.alarmTimeMillis,
                            pendingIntent);
                }

                Intent manageIntent = new Intent(activity.getApplicationContext(),
                        AlarmActivity.class);
                activity.startActivity(manageIntent);
            }
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setMessage(R.string.duplicate_alarm);
            dialogBuilder.setPositiveButton(R.string.OK, null);
            dialogBuilder.create().show();
        }
    }
    
}
