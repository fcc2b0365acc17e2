/*
 * Receives location fixes and splits each coordinate into an absolute value and a compass letter,
 * both stored on MainActivity. Provider and status callbacks are ignored.
 */
package com.galnemex.worldclock;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener {
    final MainActivity activity;

    LocationUpdateListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onLocationChanged(Location loc) {
        // Store absolute coordinates with their compass directions.
        activity.longitudeDirection = "";
        activity.longitude = loc.getLongitude();
        if (activity.longitude >= 0.0) {
            activity.longitudeDirection = "e";
        } else if (activity.longitude < 0.0) {
            // Example: -73.9 becomes 73.9 with direction "w". Zero counts as east.
            activity.longitude *= -1.0;
            activity.longitudeDirection = "w";
        }

        activity.latitudeDirection = "";
        activity.latitude = loc.getLatitude();
        if (activity.latitude >= 0.0) {
            activity.latitudeDirection = "n";
        } else if (activity.latitude < 0) {
            // Same scheme as longitude: -33.8 becomes 33.8 with "s", and 0.0 is north.
            activity.latitude *= -1.0;
            activity.latitudeDirection = "s";
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Doesn't do anything.
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Doesn't do anything.
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Doesn't do anything.
    }
}
