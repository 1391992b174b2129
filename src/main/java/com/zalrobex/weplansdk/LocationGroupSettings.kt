package com.zalrobex.weplansdk

/**
 * How locations are grouped: how far apart (metres) and how precise a location may be, which Wi-Fi
 * networks count, and how scans trigger and bound a group (milliseconds).
 */
interface LocationGroupSettings {
    val maxDistance: Int
    val maxAccuracy: Int
    val minWifiRssi: Int
    val maxWifi: Int
    val minTimeTriggerWifiScan: Long
    val maxTimeGroupByWifiScan: Long

    object Default : LocationGroupSettings {
        override val maxDistance: Int = 100
        override val maxAccuracy: Int = 50
        override val minWifiRssi: Int = -80
        override val maxWifi: Int = 10
        override val minTimeTriggerWifiScan: Long = 60000L
        override val maxTimeGroupByWifiScan: Long = 300000L
    }
}
