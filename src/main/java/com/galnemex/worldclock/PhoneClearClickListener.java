/*
 * Resets the phone lookup screen when its clear button is tapped, restoring the entry prompt in
 * the status view and emptying the phone number field.
 */
package com.galnemex.worldclock;

import android.view.View;

class PhoneClearClickListener implements View.OnClickListener {
    final PhoneLocationActivity activity;  // Reference to PhoneLocationActivity for performing clear.

    PhoneClearClickListener(PhoneLocationActivity phoneLocationActivity) {
        activity = phoneLocationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.statusView.setText("Please enter a phone number as: (Area/Country code) Phone number");
        activity.phoneNumberEdit.setText("");
    }
}
