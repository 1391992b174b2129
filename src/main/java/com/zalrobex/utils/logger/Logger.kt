package com.zalrobex.utils.logger

import android.util.Log

/**
 * The SDK's log: Logger.info(...) logs under the default tag, Logger.tag(t).info(...) under t.
 */
object Logger {

    private const val DEFAULT_TAG = "WeplanSdk"

    class Tagged(private val tag: String) {
        fun info(message: String) {
            Log.i(tag, message)
        }
    }

    fun tag(tag: String): Tagged = Tagged(tag)

    fun info(message: String) {
        Log.i(DEFAULT_TAG, message)
    }
}
