package com.zalrobex.sdk

import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.PingListener
import com.zalrobex.weplansdk.WifiAverageStats
import com.zalrobex.weplansdk.WifiBand
import com.zalrobex.weplansdk.WifiSecurity
import com.zalrobex.weplansdk.WifiStandard
import com.zalrobex.weplansdk.WifiSuccessStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The connected Wi-Fi network's data (the SDK's PingListener model) as its serializer writes and
 * reads it, with the band and channel worked out from the frequency.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WifiDataSerializationTest {

    private val gson = GsonFactory.create(listOf(PingListener::class.java))

    private fun wifi(frequency: Int, bssid: String, withStats: Boolean) = object : PingListener {
        override val ssidHash = "a1b2"
        override val normalizedSsidHash = "c3d4"
        override val id: String? = null
        override val frequency = frequency
        override val linkSpeed = 433
        override val rssi = -58
        override val wifiProviderName = "Stand-in ISP"
        override val wifiProviderAsn = "AS64500"
        override val rxLinkSpeedMbps: Int? = 433
        override val txLinkSpeedMbps: Int? = 390
        override val standard = WifiStandard.WS_UNKNOWN
        override val security = WifiSecurity.UNKNOWN
        override val isWifiOffloading = false
        override val privateIp = "192.168.1.20"
        override val wifiBssid = bssid
        override val wifiSsid = "home"
        override val maxRxLinkSpeedMbps: Int? = 866
        override val maxTxLinkSpeedMbps: Int? = 866
        override val successStats: WifiSuccessStats? = if (!withStats) null else object : WifiSuccessStats {
            override val rxSuccess = 1000L
            override val txSuccess = 900L
            override val txBad = 3L
            override val txRetries = 12L
        }
        override val averageStats: WifiAverageStats? = if (!withStats) null else object : WifiAverageStats {
            override val rxSuccessfulAvg = 50.0
            override val txSuccessfulAvg = 45.0
            override val txLostAvg = 0.1
            override val txRetriedAvg = 0.6
        }

        override fun supportsIpV6() = true
    }

    @Test
    fun theConnectedNetworkIsWrittenWithBandChannelProviderAndLinkStatsAndReadBack() {
        val json = gson.toJsonTree(wifi(5180, "aa:bb:cc:dd:ee:ff", withStats = true), PingListener::class.java).asJsonObject
        assertEquals(36, json["channel"].asInt)
        assertEquals(WifiBand.Band5GHz.value, json["band"].asInt)
        assertEquals("Stand-in ISP", json["wifiProvider"].asString)

        val back = gson.fromJson(json, PingListener::class.java)
        assertEquals(-58, back.rssi)
        assertEquals(WifiBand.Band5GHz, back.band)
        assertEquals(36, back.channel)
        assertEquals("AS64500", back.wifiProviderAsn)
        assertTrue(back.hasWifiProviderInfo())
        assertTrue(back.supportsIpV6())
        assertEquals(12L, back.successStats!!.txRetries)
        assertEquals(0.6, back.averageStats!!.txRetriedAvg, 1e-9)
    }

    @Test
    fun bandAndChannelFollowTheFrequencyAndAHiddenAccessPointIsUnknown() {
        assertEquals(1, wifi(2412, "aa:bb:cc:dd:ee:ff", false).channel)
        assertEquals(14, wifi(2484, "aa:bb:cc:dd:ee:ff", false).channel)
        assertEquals(WifiBand.Band2_4GHz, wifi(2437, "aa:bb:cc:dd:ee:ff", false).band)
        assertEquals(WifiBand.Band6GHz, wifi(5975, "aa:bb:cc:dd:ee:ff", false).band)
        assertEquals(5, wifi(5975, "aa:bb:cc:dd:ee:ff", false).channel)

        val hidden = wifi(2437, PingListener.UNKNOWN_BSSID, withStats = false)
        assertTrue(hidden.isUnknownBssid())
        assertFalse(hidden.hasValidInfo())
        assertFalse(hidden.hasPerformance())
        val back = gson.fromJson(gson.toJsonTree(hidden, PingListener::class.java), PingListener::class.java)
        assertNull(back.successStats)
        assertNull(back.averageStats)
    }
}
