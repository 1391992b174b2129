package com.zalrobex.weplansdk.init

/**
 * The error an SdkCallback receives when initialisation fails: its code and what went wrong.
 */
class WeplanSdkException(val code: Int, message: String) : Exception(message) {
    override fun toString(): String = "WeplanSdkException(code=$code, message=$message)"
}
