package com.galnemex.worldclock;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** Robolectric's SoundPool, keeping the last pool given a load listener so a test can end its load. */
@Implements(SoundPool.class)
public class ShadowLoadingSoundPool extends ShadowSoundPool {
    static ShadowLoadingSoundPool last;

    @Implementation
    @Override
    protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        super.setOnLoadCompleteListener(listener);
        last = this;
    }
}
