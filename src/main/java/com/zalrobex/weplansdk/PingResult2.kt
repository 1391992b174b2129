package com.zalrobex.weplansdk

interface PingResult2 {
    val latency: PingSummary.Stats.Latency
    val jitter: PingSummary.Stats.Jitter
    val count: Int
    val success: Int
    val exitValue: PingStatus
}
