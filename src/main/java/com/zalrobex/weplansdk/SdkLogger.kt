package com.zalrobex.weplansdk

import android.util.Log

object SdkLogger {
    fun error(message: String, throwable: Throwable?) {
        Log.e("WeplanSdk", message, throwable)
    }
}
