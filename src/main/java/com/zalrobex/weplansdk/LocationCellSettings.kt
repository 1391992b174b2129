package com.zalrobex.weplansdk

interface LocationCellSettings {
    val locationMinAccuracy: Int
    val locationMaxElapsedTime: Int
    val locationGeohashLevel: Int
    val cellBanTime: Long
    val isApplyLimitsOnCalls: Boolean
}
