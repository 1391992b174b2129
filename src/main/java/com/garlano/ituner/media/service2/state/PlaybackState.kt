package com.garlano.ituner.media.service2.state

/**
 * The presenter's playback states; the service maps them onto PlaybackStateCompat.
 */
enum class PlaybackState {
    IDLE,
    CONNECTING,
    PLAYING,
    PAUSED,
    STOPPED,
    ERROR,
}
