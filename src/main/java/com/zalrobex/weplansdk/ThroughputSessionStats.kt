package com.zalrobex.weplansdk

/** Statistics of the bytes moved per sample over a throughput session. */
interface ThroughputSessionStats {
    val sum: Long
    val avg: Double
    val min: Long
    val max: Long
    val sdev: Double
    val median: Double
    val count: Int
}
