/*
 * Defines the contract for an audio player: lifecycle and transport calls, volume and fading,
 * equalizer presets, seeking, and a data source set from two source strings, a format and a user
 * agent. Playback events and errors reach callers through the listeners registered with
 * setListener and setErrorListener.
 */
package com.garlano.mytunercustomplayer;

public interface CustomPlayer {

    void reset();
    void release();
    void play();
    void pause();
    long getCurrentPosition();
    boolean isPlaying();
    boolean isPrepared();
    void prepare2();
    void fade(boolean fadeIn, long millis);
    void setVolume(float volume);
    void setListener(PlayerListener listener);
    void setErrorListener(ErrorListener listener);
    void setEqualizerPreset(short position);
    void seekTo(long ms);
    void seekToDefaultPosition();
    long getDuration();
    void setDataSource(String source1, String source2, String fmt, String userAgent);
    String getDataSource();

    interface PlayerListener {
        void onStart();
        void onStatus(String msg, int code, int currentVolumePercent);
        void onBufferingChanged(boolean fromBuffer);
        void onStopped();
        void onCompletion();
        void onPrepared();
    }

    interface ErrorListener {
        void onError(String error);
    }
}
