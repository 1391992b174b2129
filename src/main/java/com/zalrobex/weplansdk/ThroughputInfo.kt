package com.zalrobex.weplansdk

interface ThroughputInfo {
    val intervalMillis: Int
    val bytesList: List<Long>
    val bytesSum: Long
    val bytesMax: Long
    val bytesMin: Long
    val bytesStDev: Double
    val bytesAvg: Double
    val bytesMedian: Double
    val count: Int
}
