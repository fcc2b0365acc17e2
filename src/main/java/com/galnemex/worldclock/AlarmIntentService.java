/*
 * Starts an alarm sound and records where the device last was. Each start loads the raw alarm
 * sound into a new SoundPool that plays on the alarm stream. It then refreshes the location fields
 * and registers a SoundLoadCompleteListener with the sound id. Longitude and latitude are stored
 * as positive values, with one-letter hemisphere fields and a hasLocation flag.
 */
package com.galnemex.worldclock;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.List;

// This intent service handles an alarm going off. It loads the alarm sound and records the
// user's last known location.
public class AlarmIntentService extends IntentService {
    double longitude;
    double latitude;
    String longitudeHemisphere;
    String latitudeHemisphere;
    boolean hasLocation = false;

    public AlarmIntentService() {
        super("AlarmIntentService");
    }

    // Gets the last-known location of the user.
    private void updateLocation() {
        String direction;
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        List<String> providers = locationManager.getProviders(true);
        // The flag is cleared first, so if no enabled provider has a fix it stays false while the
        // old coordinates remain.
        hasLocation = false;
        for (String provider : providers) {
            Location tempLocation = locationManager.getLastKnownLocation(provider);
            if (tempLocation != null) {
                direction = "";
                longitude = tempLocation.getLongitude();
                if (longitude >= 0)
                    direction = "e";
                else if (longitude < 0) {
                    // Example: -73.9 is stored as 73.9 with hemisphere "w".
                    longitude *= -1;
                    direction = "w";
                }
                longitudeHemisphere = direction;

                direction = "";
                latitude = tempLocation.getLatitude();
                if (latitude >= 0)
                    direction = "n";
                else if (latitude < 0) {
                    latitude *= -1;
                    direction = "s";
                }
                latitudeHemisphere = direction;
                hasLocation = true;
                // Only the first provider that has a fix is used, in the order getProviders
                // returned them.
                break;
            }
        }
    }

    // Loads the alarm sound and hands it to SoundLoadCompleteListener once loading completes.
    private void playAlarmSound(Intent intent) {
        if (intent != null) {
            int soundId;
            // The pool allows one stream at a time and uses the alarm audio stream.
            SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
            soundId = soundPool.load(getApplicationContext(), R.raw.alarmsound, 1);

            updateLocation();

            soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener(this, soundId));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        playAlarmSound(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playAlarmSound(intent);
        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if
        // the process is killed.
        return START_REDELIVER_INTENT;
    }
}
