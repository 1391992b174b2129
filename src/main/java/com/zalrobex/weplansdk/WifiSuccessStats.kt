package com.zalrobex.weplansdk

/** Wi-Fi link counters: packets received and sent fine, sent and lost, and retries. */
interface WifiSuccessStats {
    val rxSuccess: Long
    val txSuccess: Long
    val txBad: Long
    val txRetries: Long
}
