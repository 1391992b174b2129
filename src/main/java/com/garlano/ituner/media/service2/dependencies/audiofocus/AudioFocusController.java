package com.garlano.ituner.media.service2.dependencies.audiofocus;

/**
 * Requests and gives up the audio focus for playback; focus changes reach the callback given to
 * the last request.
 */
public interface AudioFocusController {

    /**
     * True when the focus was granted at once.
     */
    boolean requestFocus(AudioFocusCallback audioFocusCallback);

    void abandonFocus();

    enum AudioFocusLossType {
        PERMANENT,
        SHORT,
        SHORT_CAN_DUCK
    }

    interface AudioFocusCallback {

        void onFocusLost(AudioFocusLossType lossType);

        void onFocusGained();
    }
}
