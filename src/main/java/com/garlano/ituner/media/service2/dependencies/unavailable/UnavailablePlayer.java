/*
 * Declares playing a fallback sound with a completion callback, plus stop and release.
 */
package com.garlano.ituner.media.service2.dependencies.unavailable;

public interface UnavailablePlayer {
    void playFallbackSound(kotlin.jvm.functions.Function0 onComplete);
    void stop();
    void release();
}
