package com.zalrobex.weplansdk

interface IndoorKpiBase {
    val wifiScanBanTime: Long
}
