/*
 * Opens the time picker, passing the current description, time, mode and interval so the picker
 * can return them unchanged along with the new time.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;

class OpenTimePickerListener implements View.OnClickListener {
    final AlarmSettingActivity activity;

    OpenTimePickerListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reads the text box first so a description typed but not yet saved survives the round
        // trip.
        activity.alarmDescription = activity.descriptionEditText.getText().toString();
        Intent timePickerIntent = new Intent(activity, AlarmTimePickerActivity.class);
        timePickerIntent.putExtra("alarm_description", activity.alarmDescription);
        timePickerIntent.putExtra("alarm_setting", activity.alarmTimeMillis);
        timePickerIntent.putExtra("alarm_mode", activity.alarmMode);
        timePickerIntent.putExtra("alarm_interval", activity.alarmInterval);
        activity.startActivity(timePickerIntent);
    }
}
