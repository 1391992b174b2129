package com.garlano.mytunerlib.scan2

import android.bluetooth.le.BluetoothLeScanner

/**
 * Stops an ongoing BLE scan.
 *
 * @param bleScanner The Bluetooth LE scanner instance.
 * @param callback The scan callback that was registered.
 */
class StopLeScanAction(
    private val bleScanner: BluetoothLeScanner?,
    private val callback: ScanListener
) : (() -> Unit) {
    override fun invoke() {
        // A null scanner makes this a no-op. The callback must be the registered one.
        bleScanner?.stopScan(callback)
    }
}
