package com.garlano.ituner.media.player.listeners;

/**
 * Told when playback moves to (connected) or from a cast device, and whether it should go on
 * playing there.
 */
public interface PlayerStateListener {

    void onConnectionChanged(boolean connected, boolean resumePlayback);
}
