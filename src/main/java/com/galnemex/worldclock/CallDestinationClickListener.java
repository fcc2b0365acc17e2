/*
 * Persists a call-destination flag in the activity's shared preferences when the dialog button is
 * pressed, then mirrors it in the activity's field.
 */
package com.galnemex.worldclock;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class CallDestinationClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;  // Reference to MainActivity for performing the answer.

    CallDestinationClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.sp.edit();
        editor.putBoolean("com.galnemex.worldclock.CALL_DESTINATION_FLAG", true);
        // commit writes to storage synchronously, so the flag is saved before the field is set.
        editor.commit();
        activity.callDestinationEnabled = true;
    }
}
