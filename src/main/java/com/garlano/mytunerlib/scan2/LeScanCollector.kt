package com.garlano.mytunerlib.scan2

import android.bluetooth.le.ScanResult
import com.garlano.mytunerlib.model.prefs.settings.extra.DeviceScanEvent
import com.garlano.mytunerlib.session.ScanRecordJsonMapper
import com.garlano.mytunerlib.session.StateHolder
import com.garlano.mytunerlib.util.bluetooth.scan.ScanDeviceMapper
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Collects BLE scan results and converts them to DeviceScanEvent objects.
 *
 * @param scanner The owning WifiScanner.
 * @param results The BLE scan results.
 * @param channel The SendChannel to emit device events.
 * @param scanLock Mutex for synchronizing concurrent callbacks.
 * @param fetcher StateHolder instance for JSON conversion.
 * @param timeoutMs The reference time passed to the mapper.
 */
class LeScanCollector(
    private val scanner: WifiScanner,
    private val results: List<ScanResult>,
    private val channel: SendChannel<List<DeviceScanEvent>>,
    private val scanLock: Mutex,
    private val fetcher: StateHolder,
    private val timeoutMs: Long
) {
    suspend fun collect() {
        val list = mutableListOf<DeviceScanEvent>()
        // One timestamp is shared by every event in this batch.
        val now = System.currentTimeMillis()
        for (result in results) {
            // The lock is taken per result, not around the whole loop, so other holders of
            // scanLock can run between results.
            scanLock.withLock {
                // A SecurityException drops only that result. Other exceptions propagate out of
                // collect.
                try {
                    // If the mapper returns null, that result is skipped.
                    val entry: DeviceScanEvent? = ScanDeviceMapper.buildDeviceInfo(
                        scanResult = result,
                        scanTimestamp = now,
                        settingsEndTime = scanner.scanConfig.endTime,
                        windowStart = timeoutMs,
                        includeLocation = true,
                        scanMode = "command_stop",
                        metadataParser = ScanRecordJsonMapper(fetcher.dependencies, null),
                        startDateMs = System.currentTimeMillis()
                    )
                    entry?.let { list.add(it) }
                } catch (e: SecurityException) { /* BLE permission */
                }
            }
        }
        // Nothing is sent for an empty batch. trySend never suspends, so a full or closed channel
        // loses the batch.
        if (list.isNotEmpty()) {
            channel.trySend(list)
        }
    }
}
