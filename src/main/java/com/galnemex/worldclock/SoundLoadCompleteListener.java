/*
 * Runs when SoundPool finishes loading the alarm sound. It plays the sound once, then brings up a
 * time screen and stops the service. If the service has a location, LocalTimeActivity gets its
 * coordinates and directions; otherwise SystemTimeActivity shows the device time.
 */
package com.galnemex.worldclock;

import android.content.Intent;
import android.media.SoundPool;

class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    final AlarmIntentService service;
    final int soundId;
    
    SoundLoadCompleteListener(AlarmIntentService service, int soundId) {
        this.service = service;
        this.soundId = soundId;
    }
    
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Plays the id given at construction at full left and right volume, priority 1, no
        // looping, normal rate.
        soundPool.play(soundId, 1, 1, 1, 0, 1);
        if (service.hasLocation) {
            Intent localTimeIntent = new Intent(service.getApplicationContext(),
                    LocalTimeActivity.class);
            localTimeIntent.setAction("com.galnemex.worldclock.ACTION_GET_LOCAL_TIME");
            localTimeIntent.putExtra("lon", service.longitude + "");
            localTimeIntent.putExtra("ew", service.longitudeHemisphere);
            localTimeIntent.putExtra("lat", service.latitude + "");
            localTimeIntent.putExtra("ns", service.latitudeHemisphere);
            // Needed because a service is not an activity context, and starting an activity from
            // it requires a new task.
            localTimeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(localTimeIntent);
        }
        else {
            Intent systemTimeIntent = new Intent(service.getApplicationContext(),
                    SystemTimeActivity.class);
            systemTimeIntent.setAction("com.galnemex.worldclock.ACTION_GET_SYSTEM_TIME");
            systemTimeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(systemTimeIntent);
        }
        // The service ends only after the sound and the screen have been started.
        service.stopSelf();
    }
}
