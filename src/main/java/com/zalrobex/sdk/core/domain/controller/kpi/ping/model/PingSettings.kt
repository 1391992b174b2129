package com.zalrobex.sdk.core.domain.controller.kpi.ping.model

import com.zalrobex.weplansdk.SdkJsonParserFactory

interface PingSettings {
    val ipv6MobileEnabled: Boolean
    val ipv6WifiEnabled: Boolean
    val percentageIpv6: Float
    val urlList: List<String>
    val count: Int
    val intervalMillis: Double
    val banTimeMinutes: Int
    val saveRecords: Boolean
    val packetSize: Int

    fun toJsonString(): String = SdkJsonParserFactory.create(PingSettings::class.java).toJson(this)

    /** The interval between pings in seconds: intervalMillis is held in seconds (its JSON is in milliseconds). */
    val interval: Double
        get() = intervalMillis

    /** Five 56-byte pings 200 ms apart, over IPv4 only, to no destination until the server names one. */
    object Defaults : PingSettings {
        override val ipv6MobileEnabled: Boolean = false
        override val ipv6WifiEnabled: Boolean = false
        override val percentageIpv6: Float = 0f
        override val urlList: List<String> = emptyList()
        override val count: Int = 5
        override val intervalMillis: Double = 0.2
        override val banTimeMinutes: Int = 60
        override val saveRecords: Boolean = false
        override val packetSize: Int = 56
    }

    companion object {
        val DEFAULT: PingSettings get() = Defaults
    }
}
