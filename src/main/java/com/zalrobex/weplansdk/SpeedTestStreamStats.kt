package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface SpeedTestStreamStats {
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

    companion object {
        val instance: SpeedTestStreamStats = object : SpeedTestStreamStats {
            override val startDate: WeplanDate = WeplanDate(0L)
            override val endDate: WeplanDate = WeplanDate(0L)
            override val discardedBytes: Long = 0L
            override val zerosStart: Int = 0
            override val zerosEnd: Int = 0
            override val snapshotStart: Int = 0
            override val estimatedTimeMillis: Long = 0L
            override val realTimeMillis: Long = 0L
            override val p5: Double = 0.0
            override val p25: Double = 0.0
            override val p75: Double = 0.0
            override val p95: Double = 0.0
        }
    }
}
