/*
 * Listens for content changes and, when the music stream's volume differs from the last value
 * seen, reports the new volume as a fraction of the maximum and whether it went up. The
 * AudioManager is looked up lazily from the application, and that first lookup happens during
 * construction.
 */
package com.garlano.ituner.media.service2.dependencies.volume;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VolumeObserver extends ContentObserver {
    public final VolumeListener listener;
    public final Lazy audioManagerLazy;
    /**
     * Read once in the constructor, so every later ratio uses the maximum seen at that time.
     */
    public final float maxVolume;
    public int lastVolume;

    public VolumeObserver(Handler handler, Application application, VolumeListener listener) {
        super(handler);
        this.listener = listener;
        audioManagerLazy = LazyKt.lazy(() -> createAudioManager(application));
        // The first volume read triggers the lazy AudioManager lookup; getMaxVolume on the next
        // line reuses it.
        lastVolume = getCurrentVolume();
        maxVolume = getMaxVolume();
    }

    public static final AudioManager createAudioManager(Application application) {
        return (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
    }

    public final AudioManager getAudioManager() {
        return (AudioManager) audioManagerLazy.getValue();
    }

    public final int getMaxVolume() {
        return getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public final int getCurrentVolume() {
        return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
     public void onChange(boolean selfChange) {
        int currentVolume = getCurrentVolume();
        // Notifications that leave the volume unchanged are ignored, so the listener only hears
        // about real steps.
        if (currentVolume == lastVolume) {
            return;
        }
        boolean increased = currentVolume > lastVolume;
        // Example: volume 7 with maximum 15 gives about 0.467.
        float normalizedVolume = (float) currentVolume / maxVolume;
        listener.onVolumeChanged(normalizedVolume, increased);
        // Updated only after the listener is called, so each report compares against the previous
        // reported level.
        lastVolume = currentVolume;
    }

    public interface VolumeListener {
        void onVolumeChanged(float volume, boolean increased);
    }
}
