/*
 * Holds the PlayerState values that state strings from the page are mapped onto, with UNKNOWN as
 * the fallback.
 */
package com.obrazo.sdk.shortformvideo;

public class PlayerConstants {
    // States of the player
    public enum PlayerState {
        UNKNOWN,
        UNSTARTED,
        ENDED,
        PLAY,
        PLAYING,
        PAUSED,
        BUFFERING,
        STALLED
    }
}
