package com.zalrobex.sdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.SpeedTestStreamStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * A speed test stream's statistics as their serializer writes them (bytes and bits per second) and
 * reads them back.
 */
class SpeedTestStatsSerializationTest {

    private val gson = GsonFactory.create(listOf(SpeedTestStreamStats::class.java))

    private val stats = object : SpeedTestStreamStats {
        override val sum = 5000000L
        override val avg = 500000.0
        override val min = 100000L
        override val max = 900000L
        override val sdev = 1000.0
        override val median = 450000.0
        override val count = 10
        override val startDate = WeplanDate(1000L)
        override val endDate = WeplanDate(3500L)
        override val discardedBytes = 2048L
        override val zerosStart = 1
        override val zerosEnd = -1
        override val snapshotStart = 2
        override val estimatedTimeMillis = 2000L
        override val realTimeMillis = 2500L
        override val p5 = 120000.0
        override val p25 = -1.0
        override val p75 = 700000.0
        override val p95 = 880000.0
    }

    @Test
    fun aStreamsStatsAreWrittenInBytesAndBitsPerSecondAndReadBack() {
        val json = gson.toJsonTree(stats, SpeedTestStreamStats::class.java).asJsonObject
        // 200 ms samples: 500000 bytes per sample is 20 Mbit/s.
        assertEquals(200L, stats.intervalMillis)
        assertEquals(20000000L, json["bpsAvg"].asLong)
        assertEquals(36000000L, json["bpsMax"].asLong)
        assertEquals(5000000L, json["sum"].asLong)
        assertFalse(json.has("p25"))
        assertFalse(json.has("zerosEnd"))

        val back = gson.fromJson(json, SpeedTestStreamStats::class.java)
        assertEquals(10, back.count)
        assertEquals(450000.0, back.median, 1e-9)
        assertEquals(3500L, back.endDate.millis)
        assertEquals(-1.0, back.p25, 1e-9)
        assertEquals(-1, back.zerosEnd)
        assertEquals(880000.0, back.p95, 1e-9)
    }

    @Test
    fun withoutAnEstimatedTimeItIsTheSamplingIntervalTimesTheSamplesAndRealTimeFollows() {
        val json = gson.toJsonTree(stats, SpeedTestStreamStats::class.java).asJsonObject
        json.remove("estimatedTimeMillis")
        json.remove("realTimeMillis")
        json.addProperty("samplingMillis", 300)
        val back = gson.fromJson(json, SpeedTestStreamStats::class.java)
        assertEquals(3000L, back.estimatedTimeMillis)
        assertEquals(3000L, back.realTimeMillis)
        assertEquals(300L, back.intervalMillis)
    }
}
