/*
 * Handles the phone lookup screen's submit button. It stores the typed number on the activity and,
 * unless the number is empty, opens PhoneLocationTimeActivity with the number as an extra.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;

class PhoneSubmitClickListener implements View.OnClickListener {
    final PhoneLocationActivity activity;  // Reference to PhoneLocationActivity for performing submit.

    PhoneSubmitClickListener(PhoneLocationActivity phoneLocationActivity) {
        activity = phoneLocationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneNumber = activity.phoneNumberEdit.getText().toString();

        // An empty field shows a prompt instead of starting the lookup. No format check is done
        // here, so any non-empty text is passed on.
        if ((activity.phoneNumber == null) ||
                activity.phoneNumber.equals("")) {
            activity.statusView.setText("Please enter a valid phone number as: (Area/Country code) Phone number");
        } else {
            // Load the phone location time activity using an intent.
            Intent intent = new Intent(activity.getApplicationContext(), PhoneLocationTimeActivity.class);
            intent.setAction("com.galnemex.worldclock.ACTION_GET_PHONE_LOCATION_TIME");
            intent.putExtra("com.galnemex.worldclock.PHONE_NUMBER_EXTRA_MESSAGE", activity.phoneNumber);
            activity.startActivity(intent);
        }
    }
}
