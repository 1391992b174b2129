package com.zalrobex.weplansdk

/** The connected Wi-Fi network: who it is, how the link performs and who provides it. */
interface PingListener : WifiPerformance {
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
    /** The band the frequency lies in. */
    val band: WifiBand
        get() = WifiBand.fromFrequency(frequency)

    /** The channel number of the frequency (IEEE 802.11 numbering of each band). */
    val channel: Int
        get() = when {
            frequency == 2484 -> 14
            frequency in 2412..2472 -> (frequency - 2407) / 5
            frequency in 5925..7125 -> (frequency - 5950) / 5
            frequency in 4900..5900 -> (frequency - 5000) / 5
            else -> -1
        }
    val isWifiOffloading: Boolean
    val privateIp: String
    val wifiBssid: String
    val wifiSsid: String
    val maxRxLinkSpeedMbps: Int?
    val maxTxLinkSpeedMbps: Int?

    /** A connected network: a known access point and an SSID. */
    fun hasValidInfo(): Boolean = !isUnknownBssid() && wifiSsid.isNotEmpty()

    /** The echo told which provider serves this network. */
    fun hasWifiProviderInfo(): Boolean = wifiProviderName.isNotEmpty() || wifiProviderAsn.isNotEmpty()

    /** Android gives this BSSID (or none) when the app may not know the access point. */
    fun isUnknownBssid(): Boolean = wifiBssid.isEmpty() || wifiBssid == UNKNOWN_BSSID

    /** Link counters or rates were taken. */
    fun hasPerformance(): Boolean = successStats != null || averageStats != null

    fun supportsIpV6(): Boolean

    fun toJsonString(): String =
        GsonFactory.create(listOf(PingListener::class.java)).toJson(this, PingListener::class.java)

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
        override val isWifiOffloading: Boolean = false
        override val privateIp: String = ""
        override val wifiBssid: String = ""
        override val wifiSsid: String = ""
        override val maxRxLinkSpeedMbps: Int? = null
        override val maxTxLinkSpeedMbps: Int? = null
        override val successStats: WifiSuccessStats? = null
        override val averageStats: WifiAverageStats? = null
        override fun supportsIpV6(): Boolean = false
    }

    companion object {
        const val UNKNOWN_BSSID = "02:00:00:00:00:00"
    }
}
