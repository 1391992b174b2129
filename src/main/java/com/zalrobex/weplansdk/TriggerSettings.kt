package com.zalrobex.weplansdk

interface TriggerSettings {
    val isScanWifi: Boolean
    val isBadAccuracy: Boolean

    object Default : TriggerSettings {
        override val isScanWifi: Boolean = false
        override val isBadAccuracy: Boolean = false
    }
}
