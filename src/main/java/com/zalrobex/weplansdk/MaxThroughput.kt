package com.zalrobex.weplansdk

interface MaxThroughput {
    val fromInclusive: Int
    val toExclusive: Int
    val transferSizeBytesSum: Long
    val duration: Double
    val throughputBps: Double
}
