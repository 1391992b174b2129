package com.pelmelix.m2sdk.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Posts the SDK's JSON payloads to its ingestion server. The server address is a setting
 * ([baseUrl]); it points at this machine unless the host sets it.
 */
class NetworkClient {

    /** Status code and body of one exchange. */
    data class Response(val code: Int, val body: String)

    @Throws(IOException::class)
    fun postJson(path: String, json: String, headers: Map<String, String> = emptyMap()): Response {
        val connection = URL(baseUrl.trimEnd('/') + "/" + path.trimStart('/')).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.setRequestProperty("Content-Type", "application/json")
            headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            connection.outputStream.use { it.write(json.toByteArray()) }
            val code = connection.responseCode
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            val body = stream?.bufferedReader()?.use { it.readText() } ?: ""
            return Response(code, body)
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT_MS = 15_000

        @JvmStatic
        @Volatile
        var baseUrl: String = "http://127.0.0.1:8089/m2sdk/"
    }
}
