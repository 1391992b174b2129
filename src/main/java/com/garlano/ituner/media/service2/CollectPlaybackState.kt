/*
 * Follows the same publishing path as collectPlaybackPosition, but takes the playing flag from the
 * player itself and lets the caller force a CONNECTING state.
 */
package com.garlano.ituner.media.service2

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun PlaybackPresenter.collectPlaybackState(isConnecting: Boolean, live: Boolean) {
    val playing = mediaPlayer.isPlaying()
    val pos = mediaPlayer.getCurrentPosition()
    val dur = mediaPlayer.getDuration()
    val seekable = timeStatistics.isSeekable()
    coroutineScope {
        launch(defaultJob) {
            val state =
                if (isConnecting) com.garlano.ituner.media.service2.state.PlaybackState.CONNECTING else if (playing) com.garlano.ituner.media.service2.state.PlaybackState.PLAYING else com.garlano.ituner.media.service2.state.PlaybackState.PAUSED
            stateSink.publish(
                state,
                pos,
                queueManager.currentIndex(),
                queueManager.size(),
                currentPlayable,
                isLiveStudio = live,
                durationMs = dur,
                null,
                errorReason = com.garlano.ituner.media.service2.state.ErrorReason.NONE,
                isSeekable = if (playing) true else seekable,
            )
        }
    }
}
