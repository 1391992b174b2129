package com.zalrobex.weplansdk

/** Wi-Fi link rates (packets per second): received and sent fine, lost and retried. */
interface WifiAverageStats {
    val rxSuccessfulAvg: Double
    val txSuccessfulAvg: Double
    val txLostAvg: Double
    val txRetriedAvg: Double
}
