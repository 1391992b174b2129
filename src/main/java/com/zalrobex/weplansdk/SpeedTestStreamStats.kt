package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * A speed test stream's statistics: the session statistics of its samples, when it ran, what was
 * discarded, its timing and the byte percentiles (negative when absent).
 */
interface SpeedTestStreamStats : ThroughputSessionStats {
    val startDate: WeplanDate
    val endDate: WeplanDate
    val discardedBytes: Long
    val zerosStart: Int
    val zerosEnd: Int
    val snapshotStart: Int
    val estimatedTimeMillis: Long
    val realTimeMillis: Long
    val p5: Double
    val p25: Double
    val p75: Double
    val p95: Double

    /** The sampling interval: the estimated time is the sampling interval times the sample count. */
    val intervalMillis: Long
        get() = if (count > 0) estimatedTimeMillis / count else 0L

    companion object {
        val instance: SpeedTestStreamStats = object : SpeedTestStreamStats {
            override val sum: Long = 0L
            override val avg: Double = 0.0
            override val min: Long = 0L
            override val max: Long = 0L
            override val sdev: Double = 0.0
            override val median: Double = 0.0
            override val count: Int = 0
            override val startDate: WeplanDate = WeplanDate(0L)
            override val endDate: WeplanDate = WeplanDate(0L)
            override val discardedBytes: Long = 0L
            override val zerosStart: Int = -1
            override val zerosEnd: Int = -1
            override val snapshotStart: Int = 0
            override val estimatedTimeMillis: Long = 0L
            override val realTimeMillis: Long = 0L
            override val p5: Double = -1.0
            override val p25: Double = -1.0
            override val p75: Double = -1.0
            override val p95: Double = -1.0
        }
    }
}
