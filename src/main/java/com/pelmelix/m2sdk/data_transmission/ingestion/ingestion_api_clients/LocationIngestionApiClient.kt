package com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients

import com.google.gson.Gson
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.network.NetworkClient

/**
 * Sends stored locations; true when the server accepted them.
 */
class LocationIngestionApiClient(private val networkClient: NetworkClient) {
    fun postLocations(deviceId: String, locations: List<M2Location>): Boolean = try {
        networkClient.postJson("locations", Gson().toJson(mapOf("deviceId" to deviceId, "locations" to locations))).code in 200..299
    } catch (e: Exception) {
        false
    }
}
