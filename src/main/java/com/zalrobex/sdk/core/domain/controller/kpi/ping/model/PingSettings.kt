package com.zalrobex.sdk.core.domain.controller.kpi.ping.model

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

    object DEFAULT : PingSettings {
        override val ipv6MobileEnabled: Boolean = false
        override val ipv6WifiEnabled: Boolean = false
        override val percentageIpv6: Float = 0f
        override val urlList: List<String> = emptyList()
        override val count: Int = 0
        override val intervalMillis: Double = 0.0
        override val banTimeMinutes: Int = 0
        override val saveRecords: Boolean = false
        override val packetSize: Int = 0
    }

    object Defaults : PingSettings {
        override val ipv6MobileEnabled: Boolean = false
        override val ipv6WifiEnabled: Boolean = false
        override val percentageIpv6: Float = 0f
        override val urlList: List<String> = emptyList()
        override val count: Int = 0
        override val intervalMillis: Double = 0.0
        override val banTimeMinutes: Int = 0
        override val saveRecords: Boolean = false
        override val packetSize: Int = 0
    }
}
