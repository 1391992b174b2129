package com.garlano.mytunerlib.scan2

import com.garlano.mytunerlib.model.ReadyState
import com.garlano.mytunerlib.util.ExceptionReporter
import com.garlano.mytunerlib.util.bluetooth.BluetoothUtils

/**
 * Starts Bluetooth discovery if it is enabled in the scan config and the adapter is on.
 *
 * @param scanner The owning WifiScanner (provides config and context).
 */
class BluetoothDiscoveryStarter(private val scanner: WifiScanner) : (() -> Unit) {
    override fun invoke() {
        // Discovery runs only when ReadyState is configured.
        if (scanner.scanConfig.items.contains(ReadyState)) {
            // Any failure, including a SecurityException from startDiscovery, is reported here
            // instead of reaching the caller.
            runCatching {
                if (BluetoothUtils.lazyBluetoothFlag.value != null &&
                    BluetoothUtils.lazyBluetoothFlag.value!!.isEnabled
                ) {
                    BluetoothUtils.lazyBluetoothFlag.value?.startDiscovery()
                }
            }.onFailure { ExceptionReporter.reportThrowable(it) }
        }
    }
}
