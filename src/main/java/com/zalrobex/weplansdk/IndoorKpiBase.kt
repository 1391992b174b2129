package com.zalrobex.weplansdk

interface IndoorKpiBase {
    val wifiScanBanTime: Long

    object Default : IndoorKpiBase {
        override val wifiScanBanTime: Long = 0L
    }
}
