package com.garlano.ituner.media.service2.dependencies.unavailable;

/**
 * The log tag of the station-unavailable sound.
 */
public abstract class UnavailableSoundLog {

    public static final String TAG = "UnavailableSound";

    public static final String getTag() {
        return TAG;
    }
}
