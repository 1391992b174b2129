package com.zalrobex.weplansdk

interface TemporalIdSettings {
    val isRealAccountInfoEnabled: Boolean
    val isCanUseTemporalId: Boolean
    val validDays: Int

    companion object {
        val instance: TemporalIdSettings = object : TemporalIdSettings {
            override val isRealAccountInfoEnabled: Boolean = false
            override val isCanUseTemporalId: Boolean = false
            override val validDays: Int = 0
        }
    }
}
