/*
 * Stores the tapped row's text as the repeat interval and sends all four alarm values back to
 * AlarmSettingActivity.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FrequencyItemClickListener implements AdapterView.OnItemClickListener {
    final AlarmFrequencyActivity activity;

    FrequencyItemClickListener(AlarmFrequencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textView = (TextView) view;
        // Kept as the label text; SaveAlarmListener later finds its length in seconds by matching
        // this text against R.array.frequency.
        activity.interval = textView.getText().toString();

        Intent intent = new Intent(activity, AlarmSettingActivity.class);
        intent.putExtra("alarm_description", activity.description);
        intent.putExtra("alarm_setting", activity.alarmSetting);
        intent.putExtra("alarm_mode", activity.mode);
        intent.putExtra("alarm_interval", activity.interval);
        activity.startActivity(intent);
    }
}
