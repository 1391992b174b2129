package com.garlano.ituner.media.service2.dependencies.timestatistics

/**
 * The listening time of the current item (through [tracker]) and whether it can be sought: a live
 * station can't, an item with a known duration can.
 */
class PlaybackTimeStatistics(private val tracker: TimeTracker) : TimeTracker by tracker {

    var isLive: Boolean = true
    var durationMs: Long = 0L

    fun isSeekable(): Boolean = !isLive && durationMs > 0L
}
