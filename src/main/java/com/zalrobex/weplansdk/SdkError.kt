package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.init.WeplanSdkException

/**
 * Why initialisation failed. code() is what the host's callbacks receive.
 */
sealed class SdkError(private val code: Int, val message: String?) {

    object InvalidCredentials : SdkError(1, "Invalid credentials")
    object InvalidOsVersion : SdkError(2, "Os version not supported")
    object InvalidCountry : SdkError(3, "Country not supported")
    object NoLocationAccess : SdkError(4, "Location access not granted")
    object NoBackgroundAccess : SdkError(5, "Background location access not granted")
    object Android14Permission : SdkError(6, "Android 14 requires background location permission")
    object Timeout : SdkError(7, "Credentials check timed out")

    fun code(): WeplanSdkException = WeplanSdkException(code, message ?: "Unknown")
}
