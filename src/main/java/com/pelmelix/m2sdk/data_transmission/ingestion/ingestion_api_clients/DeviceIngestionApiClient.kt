package com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients

import com.google.gson.Gson
import com.pelmelix.m2sdk.business.models.DeviceInfo
import com.pelmelix.m2sdk.network.NetworkClient

/**
 * Registers the device with the ingestion server; true when the server accepted it.
 */
class DeviceIngestionApiClient(private val networkClient: NetworkClient) {
    fun postDevice(device: DeviceInfo): Boolean = try {
        networkClient.postJson("devices", Gson().toJson(device)).code in 200..299
    } catch (e: Exception) {
        false
    }
}
