/*
 * Acts on the queue's current item. With no item, it publishes an IDLE snapshot with zero position
 * and duration and returns. Otherwise it resets the quality tracker, calls
 * updateSessionState(false), and dispatches on the item's type.
 */
package com.garlano.ituner.media.service2

import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
import com.garlano.mytuner.dataprovider.db.objects.Radio
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun PlaybackPresenter.handleCurrentItem() {
    val item = currentPlayable
    if (item == null) {
        coroutineScope {
            launch(defaultJob) {
                stateSink.publish(
                    state = com.garlano.ituner.media.service2.state.PlaybackState.IDLE,
                    positionMs = 0L,
                    currentIndex = queueManager.currentIndex(),
                    queueSize = queueManager.size(),
                    currentItem = currentPlayable,
                    isLiveStudio = false,
                    durationMs = 0L,
                    null,
                    errorReason = com.garlano.ituner.media.service2.state.ErrorReason.NONE,
                    isSeekable = false,
                )
            }
        }
        return
    }

    qualityTracker.reset()

    updateSessionState(false)

    // With no else branch, an item that is neither Radio nor PodcastEpisode gets only the reset
    // and session update above.
    when (item) {
        is Radio -> {
            // The old metadata subscription is dropped before loadStream opens the new stream.
            unsubscribeMetadata()
            loadStream()
        }
        is PodcastEpisode -> {
            val mediaId = queueManager.currentMediaId()
            // An episode is played through its queue media id; if there is no id, playback stops
            // instead.
            if (mediaId != null) playFromMapping(mediaId, null, null)
            else stopPlayback()
        }
    }
}
