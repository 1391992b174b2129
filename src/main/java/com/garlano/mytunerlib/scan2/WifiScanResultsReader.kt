package com.garlano.mytunerlib.scan2

import android.Manifest
import android.net.wifi.ScanResult
import com.garlano.mytunerlib.error.filter.CompatUtils
import com.garlano.mytunerlib.util.WifiUtils

/**
 * Reads the current WiFi scan results.
 *
 * @param scanner The owning WifiScanner (provides context).
 */
class WifiScanResultsReader(private val scanner: WifiScanner) {
    suspend operator fun invoke(): List<ScanResult> {
        // Both permissions are required. If either is missing, the result is empty without
        // touching WifiManager.
        return if (CompatUtils.hasPermission(
                scanner.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) &&
            CompatUtils.hasPermission(
                scanner.context,
                Manifest.permission.ACCESS_WIFI_STATE
            )
        ) {
            // An exception from the system service falls through to the empty list below.
            kotlin.runCatching {
                val results = WifiUtils.getWifiManager(scanner.context)?.scanResults
                // This return exits invoke directly with the live list.
                if (results != null) return results
            }
            emptyList()
        } else {
            emptyList()
        }
    }
}
