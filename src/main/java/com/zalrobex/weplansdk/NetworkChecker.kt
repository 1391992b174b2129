package com.zalrobex.weplansdk

import android.content.Context
import android.net.ConnectivityManager
import com.zalrobex.sdk.profile.SdkPartnerProfile

/**
 * The partner profile's country and location rules, and whether the device has a network.
 */
class NetworkChecker(private val context: Context) {

    /** The profile lets the SDK run with no location permission. */
    fun isLocationEnabled(): Boolean = SdkPartnerProfile.isLocationLessInitEnabled()

    /** A network connection is up. */
    @Suppress("DEPRECATION")
    fun isValidNetwork(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /** The countries the profile limits the SDK to; empty when it sets no limit. */
    fun allowedCountries(): List<String> =
        if (SdkPartnerProfile.isCountryIsoListEnabled()) SdkPartnerProfile.getLimitedCountryIsoList() else emptyList()
}
