package com.zalrobex.sdk

import com.google.gson.JsonObject
import com.zalrobex.sdk.core.domain.controller.kpi.ping.model.PingSettings
import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.model.TraceRouteResult
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.PingParams
import com.zalrobex.weplansdk.PingStatus
import com.zalrobex.weplansdk.PingSummary
import com.zalrobex.weplansdk.PingSummary.PingRecord
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryLatency
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryLoss
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryPacket
import com.zalrobex.weplansdk.TraceRouteHop
import com.zalrobex.weplansdk.TraceRouteProbe
import com.zalrobex.weplansdk.TraceRouteProbeResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Ping and trace route results as their serializers write them and read them back.
 */
class PingTraceRouteSerializationTest {

    private fun record(seq: Int, time: Double) = object : PingRecord {
        override val packetSize = 64
        override val url = "example.test"
        override val ip = "192.0.2.1"
        override val icmpSeq = seq
        override val ttl = 57
        override val time = time
        override val isTruncated = false
    }

    private val summary = object : PingSummary {
        override val url = "example.test"
        override val ip = "192.0.2.1"
        override val interval = 200L
        override val count = 3
        override val error: String? = null
        override val pings = listOf(record(1, 10.5), record(2, 12.0), record(3, 11.0))
        override val stats = object : PingSummaryStats {
            override val packet = object : PingSummaryPacket {
                override val transmitted = 3
                override val received = 3
                override val loss = 0.0
                override val time = 2003
            }
            override val latency = object : PingSummaryLoss {
                override val min = 10.5
                override val max = 12.0
                override val avg = 11.17
                override val mDev = 0.62
            }
            override val jitter = object : PingSummaryLatency {
                override val min = 0.5
                override val max = 1.5
                override val avg = 1.0
            }
        }

        override fun exitCode() = PingStatus.Success
    }

    @Test
    fun aPingRunIsWrittenWithItsStatsRecordsAndExitValueAndReadBack() {
        val gson = GsonFactory.create(listOf(PingSummary::class.java))
        val json = gson.toJsonTree(summary, PingSummary::class.java).asJsonObject

        assertEquals("example.test", json["url"].asString)
        assertEquals(3, json["ping"].asJsonArray.size())
        assertEquals(3, json["response"].asJsonObject["icmpSeq"].asInt)
        assertEquals(0, json["exitValue"].asInt)
        assertEquals(0.62, json["latency"].asJsonObject["mDev"].asDouble, 1e-9)

        val back = gson.fromJson(json, PingSummary::class.java)
        assertEquals(PingStatus.Success, back.exitCode())
        assertEquals(listOf(1, 2, 3), back.pings.map { it.icmpSeq })
        assertEquals(3, back.stats!!.packet.received)
        assertEquals(1.5, back.stats!!.jitter.max, 1e-9)
    }

    @Test
    fun aPingWithoutExitValueOrStatsReadsAsNotAvailableWithoutStats() {
        val gson = GsonFactory.create(listOf(PingSummary::class.java))
        val json = gson.toJsonTree(summary, PingSummary::class.java).asJsonObject
        json.remove("exitValue")
        json.remove("jitter")
        val back = gson.fromJson(json, PingSummary::class.java)
        assertEquals(PingStatus.NotAvailable, back.exitCode())
        assertNull(back.stats)
        assertEquals(PingStatus.Error, PingStatus.fromExitValue(9))
    }

    @Test
    fun pingParamsTakeTheIntervalInSecondsAndFallBackToTheDefaults() {
        val gson = GsonFactory.create(listOf(PingParams::class.java))
        val params = gson.fromJson(JsonObject().apply { addProperty("intervalMillis", 500) }, PingParams::class.java)
        assertEquals(0.5, params.interval, 1e-9)
        assertEquals(PingSettings.DEFAULT.count, params.count)
        assertEquals(PingSettings.DEFAULT.packetSize, params.packetSize)
    }

    private fun probe(rtt: Double?) = object : TraceRouteProbe {
        override val result: TraceRouteProbeResult? = rtt?.let {
            object : TraceRouteProbeResult {
                override val name = "router.example.test"
                override val ip = "198.51.100.7"
                override val rtt = it
            }
        }
    }

    @Test
    fun aTraceRouteRoundTripsItsHopsAndProbesAndAnalysesTheAnsweredProbes() {
        val result = object : TraceRouteResult {
            override val target = "203.0.113.5"
            override val host = "example.test"
            override val hops = listOf(
                object : TraceRouteHop {
                    override val hopNumber = 1
                    override val probes = listOf(probe(10.0), probe(null), probe(30.0))
                },
                object : TraceRouteHop {
                    override val hopNumber = 2
                    override val probes = listOf(probe(20.0))
                }
            )
        }
        val back = TraceRouteResult.fromJson(result.toJsonString())!!

        assertEquals("example.test", back.host)
        assertEquals("203.0.113.5", back.target)
        assertEquals(listOf(1, 2), back.hops.map { it.hopNumber })
        assertEquals(listOf(true, false, true), back.hops[0].probes.map { it.isSuccess })
        assertEquals("198.51.100.7", back.hops[1].probes[0].result!!.ip)

        // The probe without an answer is left out of the statistics.
        val analysis = back.analysis
        assertEquals(2, analysis.count)
        assertEquals(10.0, analysis.min, 1e-9)
        assertEquals(30.0, analysis.max, 1e-9)
        assertEquals(20.0, analysis.average, 1e-9)
        assertEquals(20.0, analysis.median, 1e-9)
        assertTrue(analysis.stdDev > 0)
        assertFalse(back.hops[0].probes[1].isSuccess)
    }
}
