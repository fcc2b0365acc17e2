/*
 * Confirms the chosen time. It sets hour and minute on the activity's alarm calendar, keeping its
 * date, and sends the new millisecond setting back to AlarmSettingActivity with the other alarm
 * values.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

class TimePickerDoneListener implements View.OnClickListener {
    final AlarmTimePickerActivity activity;
    
    TimePickerDoneListener(AlarmTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getCurrentHour gives 0 to 23 whatever the display mode, matching HOUR_OF_DAY: 7 PM is
        // 19.
        activity.hour = activity.timePicker.getCurrentHour();
        activity.minute = activity.timePicker.getCurrentMinute();
        
        activity.alarmCalendar.set(Calendar.HOUR_OF_DAY, activity.hour);
        activity.alarmCalendar.set(Calendar.MINUTE, activity.minute);
        activity.alarmTimeMillis = activity.alarmCalendar.getTimeInMillis();
        
        Intent intent = new Intent(activity, AlarmSettingActivity.class);
        intent.putExtra("alarm_description", activity.alarmDescription);
        intent.putExtra("alarm_setting", activity.alarmTimeMillis);
        intent.putExtra("alarm_mode", activity.alarmMode);
        intent.putExtra("alarm_interval", activity.alarmInterval);
        activity.startActivity(intent);
    }
}
