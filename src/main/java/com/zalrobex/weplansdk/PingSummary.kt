package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.PingSummary.PingRecord
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryLatency
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryLoss
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryPacket

interface PingSummary {
    val url: String
    val ip: String
    val interval: Long
    val count: Int
    val error: String?
    val pings: List<PingRecord>
    val stats: PingSummaryStats?

    /** The record of the last answer. */
    val response: PingRecord?
        get() = pings.lastOrNull()
    fun exitCode(): PingStatus

    interface PingSummaryStats {
        val packet: PingSummaryPacket
        val latency: PingSummaryLoss
        val jitter: PingSummaryLatency

        interface PingSummaryLoss {
            val min: Double
            val max: Double
            val avg: Double
            val mDev: Double
        }

        interface PingSummaryLatency {
            val min: Double
            val max: Double
            val avg: Double
        }

        interface PingSummaryPacket {
            val transmitted: Int
            val received: Int
            val loss: Double
            val time: Int
        }
    }

    interface PingRecord {
        val packetSize: Int
        val url: String
        val ip: String
        val icmpSeq: Int
        val ttl: Int
        val time: Double
        val isTruncated: Boolean
    }
}
