package com.zalrobex.weplansdk

interface ThroughputSampling {
    val sampleCounter: Int
    val sampleMillis: Long
    val connectionTypes: List<ConnectionType2>

    companion object {
        val instance: ThroughputSampling = object : ThroughputSampling {
            override val sampleCounter: Int = 0
            override val sampleMillis: Long = 0L
            override val connectionTypes: List<ConnectionType2> = emptyList()
        }
    }
}
