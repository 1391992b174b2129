package com.tordato.weplan.data

/**
 * What the app asks of the measurement SDK: whether this process is the SDK's own, and to start it.
 */
interface WeplanSdkLauncher {

    /** True inside the SDK's own process, where the app skips its own set-up. */
    fun isSdkAvailable(): Boolean

    /** Starts the SDK once consent and location permission allow it. */
    fun start()
}
