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
}
