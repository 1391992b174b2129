package com.garlano.mytunerlib.scan2

import android.Manifest
import android.net.wifi.WifiManager
import com.garlano.mytunerlib.model.RunningState
import com.garlano.mytunerlib.util.WifiUtils
import com.garlano.mytunerlib.error.filter.CompatUtils

/**
 * Starts a WiFi scan if the permission is granted and WiFi scanning is enabled in the scan config.
 *
 * @param scanner The owning WifiScanner (provides config and context).
 */
class WifiScanStarter(private val scanner: WifiScanner) : (() -> Unit) {
    override fun invoke() {
        // Failures are swallowed without being reported, and nothing is returned to the caller.
        kotlin.runCatching {
            // Permission is checked before the config, so missing permission never triggers a
            // scan.
            if (CompatUtils.hasPermission(
                    scanner.context,
                    Manifest.permission.CHANGE_WIFI_STATE
                )
            ) {
                if (scanner.scanConfig.items.contains(RunningState)) {
                    val wifiManager: WifiManager? = WifiUtils.getWifiManager(scanner.context)
                    // A null manager skips the scan. The boolean startScan returns is not used.
                    wifiManager?.startScan()
                }
            }
        }
    }
}
