package com.galnemex.worldclock;

import android.media.SoundPool;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric's SoundPool, keeping the last pool given a load listener so a test can end its load,
 * and the looper of the thread that set the listener, which a device posts the load event to.
 */
@Implements(SoundPool.class)
public class ShadowLoadingSoundPool extends ShadowSoundPool {
    static ShadowLoadingSoundPool last;
    Looper listenerLooper;

    @Implementation
    @Override
    protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        super.setOnLoadCompleteListener(listener);
        last = this;
        listenerLooper = Looper.myLooper();
    }
}
