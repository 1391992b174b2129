package com.garlano.mytunerlib.scan2

import android.content.Intent
import com.garlano.mytunerlib.model.prefs.settings.extra.DeviceScanEvent
import com.garlano.mytunerlib.session.StateHolder
import com.garlano.mytunerlib.util.bluetooth.scan.ScanDeviceMapper

/**
 * Maps each WiFi ScanResult to a DeviceScanEvent.
 */
class ScanResultMapper(
    private val scanner: WifiScanner,
    private val converter: StateHolder,
    private val referenceTime: Long
) {

    suspend operator fun invoke(
        scanResult: Intent,
        timestamp: Long
    ): List<DeviceScanEvent> {
        // Config is read once per call, so every event in one batch shares the same endTime and
        // BLE flag.
        val config = scanner.scanConfig
        val results = scanner.wifiResultsReader()

        // Produces one event per WiFi result. An empty or denied read yields an empty list.
        return results.map { result ->
            ScanDeviceMapper.fromWifiResult(
                scanResult = result,
                scanTimestamp = timestamp,
                settingsEndTime = config.endTime,
                windowStart = referenceTime,
                includeLocation = true,
                startDateMs = System.currentTimeMillis(),
                isBle = config.enabled
            )
        }
    }
}
