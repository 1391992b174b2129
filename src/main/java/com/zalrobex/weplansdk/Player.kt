package com.zalrobex.weplansdk

interface Player {
    val maxWifi: Int
    val banTime: Long
    val forceScanBanTime: Long
    val minWifiRssi: Int
}
