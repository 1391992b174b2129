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

    object Default : ThroughputInfo {
        override val intervalMillis: Int = 0
        override val bytesList: List<Long> = emptyList()
        override val bytesSum: Long = 0L
        override val bytesMax: Long = 0L
        override val bytesMin: Long = 0L
        override val bytesStDev: Double = 0.0
        override val bytesAvg: Double = 0.0
        override val bytesMedian: Double = 0.0
        override val count: Int = 0
    }
}
