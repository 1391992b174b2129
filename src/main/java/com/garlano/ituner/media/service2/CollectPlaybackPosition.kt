/*
 * Reads the player's position and duration and the seekability from timeStatistics. It then
 * publishes a PLAYING or PAUSED snapshot with the queue index, size and current item, from a
 * coroutine launched with defaultJob.
 */
package com.garlano.ituner.media.service2

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun PlaybackPresenter.collectPlaybackPosition(isPlaying: Boolean, live: Boolean) {
    // The values are read before the launch, so the snapshot reflects the moment of the call.
    val pos = mediaPlayer.getCurrentPosition()
    val dur = mediaPlayer.getDuration()
    val seekable = timeStatistics.isSeekable()
    coroutineScope {
        launch(defaultJob) {
            val state =
                if (isPlaying) com.garlano.ituner.media.service2.state.PlaybackState.PLAYING else com.garlano.ituner.media.service2.state.PlaybackState.PAUSED
            stateSink.publish(
                state = state,
                positionMs = pos,
                currentIndex = queueManager.currentIndex(),
                queueSize = queueManager.size(),
                currentItem = currentPlayable,
                isLiveStudio = live,
                durationMs = dur,
                null,
                errorReason = com.garlano.ituner.media.service2.state.ErrorReason.NONE,
                isSeekable = if (isPlaying) true else seekable,
            )
        }
    }
}
