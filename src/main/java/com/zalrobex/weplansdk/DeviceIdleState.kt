package com.zalrobex.weplansdk

interface DeviceIdleState {
    fun isDeepIdle(): Boolean
    fun isLightIdle(): Boolean
}
