package com.zalrobex.weplansdk

interface PingListener {
    val ssidHash: String
    val normalizedSsidHash: String
    val id: String?
    val frequency: Int
    val linkSpeed: Int
    val rssi: Int
    val wifiProviderName: String
    val wifiProviderAsn: String
    val rxLinkSpeedMbps: Int?
    val txLinkSpeedMbps: Int?
    val standard: WifiStandard
    val security: WifiSecurity
    val band: WifiBand
    val channel: Int
    val isWifiOffloading: Boolean
    val privateIp: String
    val wifiBssid: String
    val wifiSsid: String
    val maxRxLinkSpeedMbps: Int?
    val maxTxLinkSpeedMbps: Int?
    val successStats: WifiSuccessStats?
    val averageStats: WifiAverageStats?
    fun hasValidInfo(): Boolean
    fun hasWifiProviderInfo(): Boolean
    fun isUnknownBssid(): Boolean
    fun supportsIpV6(): Boolean
    fun toJsonString(): String
}
