/*
 * Measures listening intervals: startTracking stamps a start time, and stop stamps the end and
 * adds the difference to both values of the usage tracker's session range. Analytics are logged
 * when the sessionStart total crosses five or ten hours.
 */
package com.garlano.ituner.media.service2.dependencies.timestatistics

import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.usagetracker.UsageTracker
import com.garlano.ituner.utils.AppUtils

internal class ListeningTimeTracker(private val usageTracker: UsageTracker, private val analytics: Analytics) : TimeTracker {
    private var startMillis: Long = 0
    private var stopMillis: Long = 0

    override fun startTracking() {
        startMillis = AppUtils.currentUnixTimeSeconds()
    }

    override fun stop() {
        this.stopMillis = AppUtils.currentUnixTimeSeconds()
        accumulateListeningTime()
    }

    fun reset() {
        startMillis = 0
        stopMillis = 0
    }

    /**
     * Runs only when both stamps are set and start is before stop; otherwise nothing is added and
     * the stamps stay. Example: start 1000, stop 1600 adds 600, moving a total of 17700 to 18300,
     * past FIVE_HOURS (18000).
     */
    fun accumulateListeningTime() {
        if (startMillis != 0L && stopMillis != 0L && startMillis < stopMillis) {
            val playedTime = stopMillis - startMillis

            val oldValue = usageTracker.sessionStart
            val newValue = oldValue + playedTime
            usageTracker.saveSessionRange(newValue, usageTracker.sessionEnd + playedTime)
            reset().also { checkMilestones(oldValue, newValue) }
        }
    }

    /**
     * The first matching branch wins, so a single jump from under five hours to ten or more logs
     * only the five-hour milestone.
     */
    fun checkMilestones(oldValueSeconds: Long, newValueSeconds: Long) {
        when {
            oldValueSeconds < FIVE_HOURS && newValueSeconds >= FIVE_HOURS -> {
                analytics.logFiveHours()
            }

            oldValueSeconds < TEN_HOURS && newValueSeconds >= TEN_HOURS -> {
                analytics.logTenHours()
            }

            else -> {
                // no-op
            }
        }
    }

    companion object {
        private const val FIVE_HOURS = 5 * 60 * 60 // seconds
        private const val TEN_HOURS = 10 * 60 * 60 // seconds
    }
}
