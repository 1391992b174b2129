package com.zalrobex.weplansdk

interface LocationCellSettings {
    val locationMinAccuracy: Int
    val locationMaxElapsedTime: Int
    val locationGeohashLevel: Int
    val cellBanTime: Long
    val isApplyLimitsOnCalls: Boolean

    object Default : LocationCellSettings {
        override val locationMinAccuracy: Int = 0
        override val locationMaxElapsedTime: Int = 0
        override val locationGeohashLevel: Int = 0
        override val cellBanTime: Long = 0L
        override val isApplyLimitsOnCalls: Boolean = false
    }
}
