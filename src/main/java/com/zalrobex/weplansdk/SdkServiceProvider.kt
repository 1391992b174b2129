package com.zalrobex.weplansdk

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalrobex.utils.async.doAsync
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The SDK's server as its services see it. initialize checks the host app's credentials: the server
 * answers whether they are valid; an unreachable server counts as a timeout.
 */
class SdkServiceProvider(private val context: Context) {

    fun initialize(
        clientId: String,
        clientSecret: String,
        onResult: (Boolean) -> Unit,
        onTimeout: () -> Unit
    ) {
        doAsync {
            val valid = try {
                checkCredentials(clientId, clientSecret)
            } catch (e: IOException) {
                null
            }
            // Valid credentials bring the client's settings from the server before the result.
            if (valid == true) SdkSettingsRepository.get(context).refresh(clientId)
            if (valid == null) onTimeout() else onResult(valid)
        }
    }

    private fun checkCredentials(clientId: String, clientSecret: String): Boolean {
        val body = JsonObject().apply {
            addProperty("clientId", clientId)
            addProperty("clientSecret", clientSecret)
            addProperty("packageName", context.packageName)
            addProperty("sdkVersion", SDK_VERSION_CODE)
        }
        val url = URL(SdkSettingsRepository.get(context).apiUrl() + CREDENTIALS_PATH)
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            return when (connection.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    val answer = connection.inputStream.bufferedReader().use { it.readText() }
                    JsonParser.parseString(answer).asJsonObject.get("valid")?.asBoolean ?: false
                }
                HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> false
                else -> throw IOException("Credentials check answered ${connection.responseCode}")
            }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private const val CREDENTIALS_PATH = "/v1/sdk/credentials"
        private const val SDK_VERSION_CODE = 398
        private const val TIMEOUT_MILLIS = 15000

        /** The service the SDK runs in, in its own process. */
        fun serviceClass(): Class<*> = SdkService::class.java
    }
}
