package com.pelmelix.m2sdk.data_collection

import android.content.Context
import com.google.gson.Gson
import com.pelmelix.m2sdk.business.models.DeviceInfo
import com.pelmelix.m2sdk.configuration.ConfigurationHolder
import com.pelmelix.m2sdk.logger.M2SDKLogger
import com.pelmelix.m2sdk.network.NetworkClient

/**
 * Asks the server to forget the device's data; an accepted request clears the pending flag.
 */
internal class ServerWipeApiClient(private val networkClient: NetworkClient) {
    fun postServerWipeRequest(device: DeviceInfo, logger: M2SDKLogger, context: Context) {
        try {
            val response = networkClient.postJson("wipe", Gson().toJson(mapOf("deviceId" to device.deviceId)))
            if (response.code in 200..299) {
                logger.i("ServerWipeApiClient", "server wipe accepted")
                ConfigurationHolder.instance.setSDKPendingServerDataIsWiped(false)
            } else {
                logger.w("ServerWipeApiClient", "server wipe refused: ${response.code}")
            }
        } catch (e: Exception) {
            logger.e("ServerWipeApiClient", "server wipe failed", e)
        }
    }
}
