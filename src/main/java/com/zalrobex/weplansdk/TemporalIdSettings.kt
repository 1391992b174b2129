package com.zalrobex.weplansdk

interface TemporalIdSettings {
    val isRealAccountInfoEnabled: Boolean
    val isCanUseTemporalId: Boolean
    val validDays: Int
}
