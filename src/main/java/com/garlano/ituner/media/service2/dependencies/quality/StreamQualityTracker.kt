package com.garlano.ituner.media.service2.dependencies.quality

import android.os.SystemClock
import timber.log.Timber

/**
 * Measures one stream attempt of a station: started when its stream begins loading (with the
 * bitrate and server the stream list gave), finished when the item is released. Each finished
 * attempt is kept as a [Sample] with how long it lasted.
 */
class StreamQualityTracker(private val clock: () -> Long = { SystemClock.elapsedRealtime() }) {

    data class Sample(val radioId: String, val detectedBitrate: Int, val serverId: Int, val durationMs: Long)

    private var current: Sample? = null
    private var startedAt = 0L
    private val finished = mutableListOf<Sample>()

    val samples: List<Sample>
        get() = finished.toList()

    /** Drops an attempt that was started but not finished. */
    fun reset() {
        current = null
        startedAt = 0L
    }

    fun start(radioId: String, detectedBitrate: Int, serverId: Int) {
        current = Sample(radioId, detectedBitrate, serverId, 0L)
        startedAt = clock()
    }

    fun finish() {
        val sample = current ?: return
        val done = sample.copy(durationMs = clock() - startedAt)
        Timber.d("stream quality: $done")
        finished += done
        reset()
    }
}
