package com.zalrobex.utils.date

import android.content.Context

/**
 * The SDK's clock. init records the device's default time zone once the process has a context.
 */
object WeplanDateUtils {

    @Volatile
    var timezone: String = java.util.TimeZone.getDefault().id
        private set

    fun init(context: Context) {
        timezone = java.util.TimeZone.getDefault().id
    }

    fun nowMillis(): Long = System.currentTimeMillis()
}
