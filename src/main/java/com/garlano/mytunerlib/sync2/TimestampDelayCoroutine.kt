package com.garlano.mytunerlib.sync2

import com.garlano.mytunerlib.alarmsync.Cacheable
import com.garlano.mytunerlib.alarmsync.PlaybackRepository

class TimestampDelayCoroutine(private val source: Cacheable) {
    suspend operator fun invoke() {
        // Passes the current wall-clock time in milliseconds as the fetch bound.
        val currentTimeMills = System.currentTimeMillis() as java.lang.Long
        val inclusiveTime: Long = currentTimeMills.toLong()
        (source as PlaybackRepository).fetchRecentItems(inclusiveTime)
    }
}
