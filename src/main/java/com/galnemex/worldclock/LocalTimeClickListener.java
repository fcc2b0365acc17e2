/*
 * Opens LocalTimeActivity for the device's last known position, when one can be found.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.view.View;

class LocalTimeClickListener implements View.OnClickListener {
    final MainActivity activity;

    LocalTimeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Must run first, since it sets providerFound and the coordinates read below; with no
        // provider the tap does nothing.
        activity.findLastKnownLocation();
        if (activity.providerFound) {
            Intent localTimeIntent = new Intent(activity.getApplicationContext(),
                    LocalTimeActivity.class);
            localTimeIntent.setAction("com.galnemex.worldclock.ACTION_GET_LOCAL_TIME");
            // Coordinates are sent as strings, with their directions sent separately under ew and
            // ns.
            localTimeIntent.putExtra("lon", activity.longitude + "");
            localTimeIntent.putExtra("ew", activity.longitudeDirection);
            localTimeIntent.putExtra("lat", activity.latitude + "");
            localTimeIntent.putExtra("ns", activity.latitudeDirection);
            activity.startActivity(localTimeIntent);
        }
    }
}
