/*
 * Confirms the chosen date. It copies day, month and year from the picker into the activity's
 * calendar, leaving its time of day as it was. It then sends the new setting in milliseconds back
 * to AlarmSettingActivity along with the other three alarm values.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

class DatePickerDoneListener implements View.OnClickListener {
    final AlarmDatePickerActivity activity;

    DatePickerDoneListener(AlarmDatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dayOfMonth = activity.datePicker.getDayOfMonth();
        // DatePicker months are zero-based like Calendar.MONTH, so March is 2 in both and needs no
        // conversion.
        activity.month = activity.datePicker.getMonth();
        activity.year = activity.datePicker.getYear();
        
        activity.calendar.set(Calendar.DAY_OF_MONTH, activity.dayOfMonth);
        activity.calendar.set(Calendar.MONTH, activity.month);
        activity.calendar.set(Calendar.YEAR, activity.year);

        activity.alarmSetting = activity.calendar.getTimeInMillis();
        
        Intent intent = new Intent(activity, AlarmSettingActivity.class);
        intent.putExtra("alarm_description", activity.description);
        intent.putExtra("alarm_setting", activity.alarmSetting);
        intent.putExtra("alarm_mode", activity.mode);
        intent.putExtra("alarm_interval", activity.interval);
        
        activity.startActivity(intent);
    }
}
