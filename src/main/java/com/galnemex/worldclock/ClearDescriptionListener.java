/*
 * Empties the alarm description in both the activity's field and its text box, so a later save or
 * picker trip reads an empty description.
 */
package com.galnemex.worldclock;

import android.view.View;

class ClearDescriptionListener implements View.OnClickListener {
    final AlarmSettingActivity activity;

    ClearDescriptionListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alarmDescription = "";
        activity.descriptionEditText.setText("");
    }
}
