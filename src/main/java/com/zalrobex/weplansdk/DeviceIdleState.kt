package com.zalrobex.weplansdk

/** The device's doze state. */
interface DeviceIdleState {
    fun isDeepIdle(): Boolean
    fun isLightIdle(): Boolean

    /** Awake. */
    object DeviceIdleStateDefaults : DeviceIdleState {
        override fun isDeepIdle(): Boolean = false
        override fun isLightIdle(): Boolean = false
    }
}
