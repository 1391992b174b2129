package com.pelmelix.m2sdk.data_collection.wifi

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

/**
 * The parts of WifiManager the SDK uses; empty answers without the service or permission.
 */
class WifiManagerWrapper(context: Context) {
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    val isWifiEnabled: Boolean get() = wifiManager?.isWifiEnabled == true

    fun scanResults(): List<ScanResult> = try {
        wifiManager?.scanResults.orEmpty()
    } catch (e: SecurityException) {
        emptyList()
    }
}
