/*
 * Declares a broadcast receiver whose dataTransmissionManager comes from Koin's global context
 * through a lazy delegate.
 */
package com.pelmelix.m2sdk.data_transmission

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.java.KoinJavaComponent.inject

class DeviceIdleModeReceiver : BroadcastReceiver() {

    /**
     * The delegate resolves on first read, not at construction, so Koin must be started before
     * this property is read.
     */
    private val dataTransmissionManager by inject<DataTransmissionManager>(DataTransmissionManager::class.java)

    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
