/*
 * Dialog button handler that turns off the call-destination flag, both in shared preferences and
 * in the activity's in-memory copy.
 */
package com.galnemex.worldclock;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class CallDestinationResetListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CallDestinationResetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.sp.edit();
        editor.putBoolean("com.galnemex.worldclock.CALL_DESTINATION_FLAG", false);
        // commit writes synchronously, so the stored flag is updated before the field changes.
        editor.commit();
        activity.callDestinationEnabled = false;
    }
}
