package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface ThroughputSessionStats {
    val sum: Long
    val avg: Double
    val min: Long
    val max: Long
    val sdev: Double
    val median: Double
    val count: Int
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
}
