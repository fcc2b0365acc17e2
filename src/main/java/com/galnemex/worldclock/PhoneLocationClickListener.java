/*
 * Opens PhoneLocationActivity when the view is clicked, starting it from the application context
 * with no extras.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;

class PhoneLocationClickListener implements View.OnClickListener {
    final MainActivity activity;

    PhoneLocationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), PhoneLocationActivity.class);
        activity.startActivity(intent);
    }
}
