package com.zalrobex.weplansdk

interface Player {
    val maxWifi: Int
    val banTime: Long
    val forceScanBanTime: Long
    val minWifiRssi: Int

    object Default : Player {
        override val maxWifi: Int = 0
        override val banTime: Long = 0L
        override val forceScanBanTime: Long = 0L
        override val minWifiRssi: Int = 0
    }
}
