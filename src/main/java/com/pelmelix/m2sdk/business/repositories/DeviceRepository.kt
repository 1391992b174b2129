package com.pelmelix.m2sdk.business.repositories

import android.content.Context
import android.os.Build
import com.pelmelix.m2sdk.business.models.DeviceInfo
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.DeviceIngestionApiClient
import java.util.UUID

/**
 * The device's SDK identity and whether the server knows it (kept in the SDK's device preferences).
 */
class DeviceRepository(
    private val deviceIngestionApiClient: DeviceIngestionApiClient,
    private val context: Context
) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private var testing = false

    fun setTesting(testing: Boolean) {
        this.testing = testing
    }

    fun getDeviceInfo(): DeviceInfo {
        val id = prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_DEVICE_ID, it).apply()
        }
        return DeviceInfo(id, Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT, context.packageName)
    }

    fun isDeviceSynced(): Boolean = prefs.getBoolean(KEY_SYNCED, false)

    /** Registers the device with the server (not while testing); remembers a success. */
    fun syncDevice(): Boolean {
        if (testing) return false
        val synced = deviceIngestionApiClient.postDevice(getDeviceInfo())
        if (synced) prefs.edit().putBoolean(KEY_SYNCED, true).apply()
        return synced
    }

    /** Forgets the device's identity and its synced state. */
    fun wipeSyncDevicePrefs() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val PREFS = "m2sdk_device"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_SYNCED = "device_synced"
    }
}
