/*
 * Publishes a PLAYING or PAUSED snapshot from the position and duration the caller passes in, with
 * seekability from timeStatistics.
 */
package com.garlano.ituner.media.service2

internal suspend fun PlaybackPresenter.publishStateAndStop(
    isPlaying: Boolean, position: Long,
    live: Boolean, duration: Long,
) {
    val state = if (isPlaying) com.garlano.ituner.media.service2.state.PlaybackState.PLAYING else com.garlano.ituner.media.service2.state.PlaybackState.PAUSED
    stateSink.publish(
        state = state,
        positionMs = position,
        currentIndex = queueManager.currentIndex(),
        queueSize = queueManager.size(),
        currentItem = currentPlayable,
        isLiveStudio = live,
        durationMs = duration,
        null,
        errorReason = com.garlano.ituner.media.service2.state.ErrorReason.NONE,
        isSeekable = timeStatistics.isSeekable(),
    )
    // The sink is stopped only for PLAYING; a PAUSED call publishes and leaves it running.
    if (isPlaying) stateSink.stop()
}
