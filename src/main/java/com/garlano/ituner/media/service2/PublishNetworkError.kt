/*
 * Publishes an ERROR snapshot with NETWORK_UNREACHABLE, zero position and duration, and seeking
 * disabled. The item comes from the caller rather than from currentPlayable.
 */
package com.garlano.ituner.media.service2

import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject

internal suspend fun PlaybackPresenter.publishNetworkError(
    item: BaseMediaObject,
    isLiveStudio: Boolean,
) {
    stateSink.publish(
        state = com.garlano.ituner.media.service2.state.PlaybackState.ERROR,
        positionMs = 0L,
        currentIndex = queueManager.currentIndex(),
        queueSize = queueManager.size(),
        currentItem = item,
        isLiveStudio = isLiveStudio,
        durationMs = 0L,
        null,
        errorReason = com.garlano.ituner.media.service2.state.ErrorReason.NETWORK_UNREACHABLE,
        isSeekable = false,
    )
}
