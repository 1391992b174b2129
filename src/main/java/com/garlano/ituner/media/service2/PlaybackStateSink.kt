package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.session.TrackInfo
import com.garlano.ituner.media.service2.state.ErrorReason
import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject

/**
 * Hands the presenter's state to the session (a [PlaybackSessionListener]): the queue position
 * becomes its previous/next flags, and a null track keeps the last song published.
 */
class PlaybackStateSink(private val listener: PlaybackSessionListener) {

    var track: TrackInfo? = null
    var lastState: PlaybackState = PlaybackState.IDLE
        private set
    var lastError: ErrorReason = ErrorReason.NONE
        private set

    fun publish(
        state: PlaybackState,
        positionMs: Long,
        currentIndex: Int,
        queueSize: Int,
        currentItem: BaseMediaObject?,
        isLiveStudio: Boolean,
        durationMs: Long,
        trackInfo: TrackInfo?,
        errorReason: ErrorReason,
        isSeekable: Boolean,
    ) {
        if (trackInfo != null) track = trackInfo
        lastState = state
        lastError = errorReason
        val hasPrevious = currentIndex > 0
        val hasNext = currentIndex in 0 until queueSize - 1
        listener.onPlaybackStateChanged(
            state, positionMs, hasPrevious, hasNext, currentItem, isLiveStudio, durationMs, track,
            errorReason, isSeekable,
        )
    }

    /** A new item starts from nothing: no state, error or song of the one before. */
    fun reset() {
        lastState = PlaybackState.IDLE
        lastError = ErrorReason.NONE
        track = null
    }

    fun stop() {
        listener.onPlaybackReleased()
    }
}
