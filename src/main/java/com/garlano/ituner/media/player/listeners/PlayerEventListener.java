package com.garlano.ituner.media.player.listeners;

/**
 * Player events as LocalRemotePlayer forwards them. onError carries the player's tag ("LOCAL" or
 * "REMOTE"), an error type and its code.
 */
public interface PlayerEventListener {

    void onStart();

    void onError(String tag, int type, int code);

    void onBufferingChanged(boolean isBuffering);

    void onPlayingChanged(boolean isPlaying);

    void onCompletion();

    void onPrepared();
}
