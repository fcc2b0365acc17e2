/*
 * Opens the date picker, passing the current description, time, mode and interval so the picker
 * can return them unchanged along with the new date.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;

class OpenDatePickerListener implements View.OnClickListener {
    final AlarmSettingActivity activity;

    OpenDatePickerListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reads the text box first so a description typed but not yet saved survives the round
        // trip.
        activity.alarmDescription = activity.descriptionEditText.getText().toString();
        Intent datePickerIntent = new Intent(activity, AlarmDatePickerActivity.class);
        datePickerIntent.putExtra("alarm_description", activity.alarmDescription);
        datePickerIntent.putExtra("alarm_setting", activity.alarmTimeMillis);
        datePickerIntent.putExtra("alarm_mode", activity.alarmMode);
        datePickerIntent.putExtra("alarm_interval", activity.alarmInterval);
        activity.startActivity(datePickerIntent);
    }
}
