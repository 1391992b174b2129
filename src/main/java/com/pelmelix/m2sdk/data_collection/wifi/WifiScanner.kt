package com.pelmelix.m2sdk.data_collection.wifi

/**
 * The access points in range, strongest first, as (BSSID, level dBm) pairs.
 */
class WifiScanner(private val wifiManager: WifiManagerWrapper) {
    fun accessPoints(): List<Pair<String, Int>> {
        if (!wifiManager.isWifiEnabled) return emptyList()
        return wifiManager.scanResults().sortedByDescending { it.level }.map { Pair(it.BSSID, it.level) }
    }
}
