package com.zalrobex.weplansdk

interface ThroughputSampling {
    val sampleCounter: Int
    val sampleMillis: Long
    val connectionTypes: List<ConnectionType2>
}
