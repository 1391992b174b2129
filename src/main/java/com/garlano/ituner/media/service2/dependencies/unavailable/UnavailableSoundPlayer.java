/*
 * Plays a bundled asset sound once through an Android MediaPlayer and calls a callback when it
 * finishes. Only one player is kept: each new play releases the previous one first, and stop and
 * release act on whichever player is current. Every method that touches the player holds the lock.
 */
package com.garlano.ituner.media.service2.dependencies.unavailable;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public final class UnavailableSoundPlayer implements UnavailablePlayer {
    public final Object lock;
    public final Context context;
    public MediaPlayer mediaPlayer;

    public UnavailableSoundPlayer(Context context) {
        this.context = context;;
        this.lock = new Object();
    }

    @Override
    public void playFallbackSound(final kotlin.jvm.functions.Function0 onComplete) {
        try {
            synchronized (lock) {
                // Releases any earlier player so that two sounds never overlap; the field is
                // reassigned a few lines below.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }

                // The descriptor carries the asset's offset and length inside the package, which
                // setDataSource needs to read just that region.
                AssetFileDescriptor afd = context.getAssets().openFd("station_not_available.mp3");
                try {
                    MediaPlayer mp = new MediaPlayer();
                    // Stored before setup, so if setDataSource or prepare throws, the field still
                    // holds this player for a later release.
                    mediaPlayer = mp;
                    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mp.setLooping(false);
                    mp.setOnCompletionListener(player -> invokeCallback(onComplete, player));
                    // prepare blocks until the player is ready. With looping off, the completion
                    // listener runs once when the sound ends.
                    mp.prepare();
                    mp.start();
                } catch (IOException e) {
                    Log.d(UnavailableSoundLog.getTag(), "Error playing the unavailable sound");
                }
            }
        } catch (Throwable t) {
            // failures opening the asset propagate unchecked
            throw sneakyThrow(t);
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            try {
                // MediaPlayer.stop throws IllegalStateException in states that do not allow
                // stopping; that exception is caught and printed.
                if (mediaPlayer != null) mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            if (mediaPlayer != null) mediaPlayer.release();
            // With the field cleared, stop and release do nothing until the next play.
            mediaPlayer = null;
        }
    }

    /**
     * Adapts the completion listener's signature to the no-argument callback; the player argument
     * is ignored.
     */
    public static final void invokeCallback(kotlin.jvm.functions.Function0 onComplete, MediaPlayer it) {
        onComplete.invoke();
    }

    /**
     * Rethrows the given Throwable unchanged. The unchecked cast to T lets checked exceptions
     * through without a throws clause, and the declared return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
