package com.zalrobex.weplansdk

import android.content.Context

/**
 * The SDK's public face for a host app; the work is WeplanSdkInit's.
 */
object WeplanSdk {

    /** Starts the builder: withContext(app).withClientId(id).withClientSecret(secret). */
    fun withContext(context: Context): WeplanSdkInit.ContextBuilder = WeplanSdkInit.withContext(context)

    /** For the host's Application: true inside the SDK's own processes. */
    fun isSdkProcess(context: Context): Boolean = WeplanSdkInit.isSdkProcess(context, false)

    fun disable(context: Context) = WeplanSdkInit.disable(context)

    fun isEnabled(context: Context): Boolean = WeplanSdkInit.isEnabled(context)
}
