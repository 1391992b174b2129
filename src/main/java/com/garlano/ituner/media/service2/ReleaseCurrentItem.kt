/*
 * With autoplay, adds the item to user content, records a play and starts it; quality tracking
 * finishes in either case.
 */
package com.garlano.ituner.media.service2

import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject

internal suspend fun PlaybackPresenter.releaseCurrentItem(
    shouldAutoplay: Boolean,
    currentItem: BaseMediaObject,
) {
    if (shouldAutoplay) {
        userContent.addItem(currentItem)
        usageTracker.recordPlay(currentItem)
        startPlayback(currentItem)
    }
    qualityTracker.finish()
}
