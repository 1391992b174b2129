package com.zalrobex.weplansdk

interface TriggerSettings {
    val isScanWifi: Boolean
    val isBadAccuracy: Boolean
}
