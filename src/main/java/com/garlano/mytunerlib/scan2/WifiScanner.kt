package com.garlano.mytunerlib.scan2

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Build
import com.garlano.mytunerlib.model.NoneState
import com.garlano.mytunerlib.model.ReadyState
import com.garlano.mytunerlib.model.RunningState
import com.garlano.mytunerlib.model.prefs.settings.extra.DeviceScanEvent
import com.garlano.mytunerlib.scan.Scanner
import com.garlano.mytunerlib.session.StateHolder
import com.garlano.mytunerlib.session.model.LazyDependencies
import com.garlano.mytunerlib.util.WifiUtils
import com.garlano.mytunerlib.error.filter.CompatUtils
import com.garlano.mytunerlib.util3.SyncConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlin.math.abs

/**
 * Assembly root for all WiFi/BT environment scanning.
 *
 * Orchestrates scanning by delegating to specialized classes:
 * - [WifiScanStarter]: permission check + WiFi scan trigger
 * - [WifiScanResultsReader]: ScanResult retrieval
 * - [BluetoothDiscoveryStarter]: BT discovery start
 * - [StopLeScanAction]: BLE scanner stop
 * - [LeScanCollector]: LE scan results → DeviceScanEvent mapping
 * - [ScanResultMapper]: WiFi ScanResult → DeviceScanEvent mapping
 * - [Scanner.cachedSnapshot]: cached snapshot read by [findCachedScan]
 *
 * @param context Android context for permission checks and system services.
 * @param scanConfig [SyncConfig] with scan type flags and timeouts.
 */
class WifiScanner(
    val context: Context,
    val scanConfig: SyncConfig
) {
    /** Provides the current time in milliseconds. */
    val clock: () -> Long = TimeProvider

    /**
     * Each WifiScanner owns a separate StateHolder.
     */
    val cache = StateHolder(LazyDependencies())

    /** Starts Bluetooth discovery if enabled. */
    val bluetoothStarter = BluetoothDiscoveryStarter(this)

    /** Starts a WiFi scan if permitted. */
    val wifiStarter = WifiScanStarter(this)

    /** Reads current WiFi scan results. */
    val wifiResultsReader = WifiScanResultsReader(this)

    /**
     * Returns cached WiFi results if fresh (within the configured time window).
     * Falls back to a live read, returned only if it is still current.
     */
    suspend fun findCachedScan(): Snapshot? {
        // Here startTime is used as the allowed age, and endTime as the reference instant.
        val maxAgeMs = scanConfig.startTime
        val nowMs = scanConfig.endTime
        val cached = Scanner.cachedSnapshot
        // The difference is absolute, so a snapshot may sit before or after nowMs. For example,
        // with maxAgeMs 30000, timestamps 20000 earlier or later both pass.
        if (cached != null && abs(cached.timestamp - nowMs) <= maxAgeMs) return cached
        val results = wifiResultsReader()
        // The first result whose time converts dates the whole list. If none convert, there is no
        // live snapshot.
        val ts = results.firstNotNullOfOrNull { WifiUtils.toEpochMillis(it) }
        val live = if (ts != null && results.isNotEmpty()) Snapshot(ts, results) else null
        // The live read must pass the same window as the cache, or null is returned.
        if (live != null && abs(live.timestamp - nowMs) <= maxAgeMs) return live
        return null
    }

    /**
     * Builds a cold [Flow] from all configured scan sources.
     * Merges BLE, BT discovery and WiFi channels, filtering by [SyncConfig.items].
     * Only merges sources for which permissions are currently granted.
     */
    fun scanFlow(
        stateHolder: StateHolder,
        timeoutMs: Long
    ): Flow<List<DeviceScanEvent>> {
        // BLE scan; a SecurityException while building the flow falls back to an empty flow.
        val leChannel: Flow<List<DeviceScanEvent>> =
            if (scanConfig.items.contains(NoneState) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                        CompatUtils.hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)) &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ||
                        CompatUtils.hasPermission(context, Manifest.permission.BLUETOOTH_ADMIN))
            ) {
                // Below S this needs BLUETOOTH_ADMIN, from S onward BLUETOOTH_SCAN. Permissions
                // are checked when scanFlow is called, not when the flow is collected.
                // callbackFlow defers its block until collection, so only exceptions thrown while
                // building the flow reach this catch.
                try {
                    callbackFlow<List<DeviceScanEvent>> {
                        BleScanStarter(this@WifiScanner, stateHolder, timeoutMs).invoke(this)
                    }
                } catch (e: SecurityException) {
                    emptyFlow()
                }
            } else emptyFlow()

        // BT discovery — devices reported through ACTION_FOUND broadcasts.
        val discoveryChannel: Flow<List<DeviceScanEvent>> =
            if (scanConfig.items.contains(ReadyState) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                        CompatUtils.hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)) &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ||
                        CompatUtils.hasPermission(context, Manifest.permission.BLUETOOTH_ADMIN))
            ) {
                // The callback and mapper are created once per scanFlow call and reused by every
                // collection of this flow.
                val receiverCallback = ReceiverCallback(this)
                val intentMapper = IntentResultMapper(this, stateHolder, timeoutMs)
                callbackFlow<List<DeviceScanEvent>> {
                    ReceiverRegistrar(
                        BluetoothDevice.ACTION_FOUND,
                        this@WifiScanner,
                        intentMapper,
                        bluetoothStarter,
                        receiverCallback
                    ).invoke(this)
                }
            } else emptyFlow()

        // WiFi scan results.
        val wifiChannel: Flow<List<DeviceScanEvent>> =
            if (scanConfig.items.contains(RunningState) &&
                CompatUtils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)
            ) {
                // The flow is cold, so a new emitter runs for each collector.
                flow { ScanResultsEmitter(this@WifiScanner, stateHolder, timeoutMs).invoke(this) }
            } else emptyFlow()

        // Each source is an independent cold Flow — merge collects all concurrently.
        return merge(leChannel, discoveryChannel, wifiChannel)
    }
}
