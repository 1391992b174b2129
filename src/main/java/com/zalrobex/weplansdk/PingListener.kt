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

    object Default : PingListener {
        override val ssidHash: String = ""
        override val normalizedSsidHash: String = ""
        override val id: String? = null
        override val frequency: Int = 0
        override val linkSpeed: Int = 0
        override val rssi: Int = 0
        override val wifiProviderName: String = ""
        override val wifiProviderAsn: String = ""
        override val rxLinkSpeedMbps: Int? = null
        override val txLinkSpeedMbps: Int? = null
        override val standard: WifiStandard = WifiStandard.WS_UNKNOWN
        override val security: WifiSecurity = WifiSecurity.UNKNOWN
        override val band: WifiBand = WifiBand.Unknown
        override val channel: Int = 0
        override val isWifiOffloading: Boolean = false
        override val privateIp: String = ""
        override val wifiBssid: String = ""
        override val wifiSsid: String = ""
        override val maxRxLinkSpeedMbps: Int? = null
        override val maxTxLinkSpeedMbps: Int? = null
        override val successStats: WifiSuccessStats? = null
        override val averageStats: WifiAverageStats? = null
        override fun hasValidInfo(): Boolean = false
        override fun hasWifiProviderInfo(): Boolean = false
        override fun isUnknownBssid(): Boolean = false
        override fun supportsIpV6(): Boolean = false
        override fun toJsonString(): String = ""
    }
}
