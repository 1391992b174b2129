package com.pelmelix.m2sdk.speed_test

import com.google.gson.Gson
import com.pelmelix.m2sdk.business.models.NDTResult
import com.pelmelix.m2sdk.network.NetworkClient

/**
 * Sends speed test results to the ingestion server; true when it accepted them.
 */
class SpeedTestNDTApiClient(private val networkClient: NetworkClient) {
    fun postResults(deviceId: String, results: List<NDTResult>): Boolean = try {
        networkClient.postJson("ndt", Gson().toJson(mapOf("deviceId" to deviceId, "results" to results))).code in 200..299
    } catch (e: Exception) {
        false
    }
}
