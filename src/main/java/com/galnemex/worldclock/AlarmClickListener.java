/*
 * Opens AlarmActivity, the screen listing saved alarms, when its view is clicked, starting it from
 * the application context with no extras.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;

class AlarmClickListener implements View.OnClickListener {
    final MainActivity activity;

    AlarmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), AlarmActivity.class);
        activity.startActivity(intent);
    }
}
