/*
 * Opens RegionActivity when the view is clicked, starting it from the application context with no
 * extras.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;

class RegionClickListener implements View.OnClickListener {
    final MainActivity activity;

    RegionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), RegionActivity.class);
        activity.startActivity(intent);
    }
}
