package com.zalrobex.weplansdk

interface PingHttpInfo {
    val probeList: List<PingHttpInfo.PingProbe>
    fun getStatus(): PingStatus
    fun getLatency(): PingSummary.Stats.Latency
    fun getLoss(): PingSummary.Stats.Loss
    fun getErrorCount(): Int
    fun getCount(): Int
}
