package com.garlano.ituner.media.service2.state

/**
 * Why playback is in the error state (NONE in every other state).
 */
enum class ErrorReason {
    NONE,
    NETWORK_UNREACHABLE,
    STREAM_UNAVAILABLE,
}
