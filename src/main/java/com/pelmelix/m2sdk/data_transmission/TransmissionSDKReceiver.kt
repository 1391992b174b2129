package com.pelmelix.m2sdk.data_transmission

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Wakes the transmission of stored records.
 */
class TransmissionSDKReceiver : BroadcastReceiver(), KoinComponent {
    private val dataTransmissionManager: DataTransmissionManager by inject()

    override fun onReceive(context: Context, intent: Intent?) {
        dataTransmissionManager.requestTransmission()
    }
}
