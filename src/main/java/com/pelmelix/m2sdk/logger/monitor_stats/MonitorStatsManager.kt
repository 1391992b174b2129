package com.pelmelix.m2sdk.logger.monitor_stats

import android.content.Context
import com.pelmelix.m2sdk.business.models.DataUsageCounter
import com.pelmelix.m2sdk.database.daos.CounterDao

/**
 * Counts the SDK's own activity (records collected, transmissions ...) into the counter table.
 */
class MonitorStatsManager(private val context: Context, private val counterDao: CounterDao) {
    fun count(name: String, value: Long = 1, now: Long = System.currentTimeMillis()) {
        counterDao.insert(DataUsageCounter(now, name, value))
    }

    /** The sum of a counter since the given time. */
    fun total(name: String, since: Long = 0): Long =
        counterDao.getSince(since).filter { it.name == name }.sumOf { it.value }
}
