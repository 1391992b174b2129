package com.pelmelix.m2sdk.speed_test

import android.content.Context
import com.pelmelix.m2sdk.business.models.NDTResult
import com.pelmelix.m2sdk.speed_test.legacy.ThroughputConfigUtil
import java.net.HttpURLConnection
import java.net.URL

/**
 * Runs a download speed test against a test file's URL and records the result.
 */
class SpeedTestManager(
    private val context: Context,
    private val throughputConfigUtil: ThroughputConfigUtil
) {
    /** Downloads the file, measures latency (to the first byte) and throughput; null on failure. */
    fun runDownloadTest(url: String, now: Long = System.currentTimeMillis()): NDTResult? = try {
        val start = System.nanoTime()
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 15_000
        try {
            var bytes = 0L
            var firstByteNs = 0L
            connection.inputStream.use { stream ->
                val buffer = ByteArray(16 * 1024)
                while (true) {
                    val n = stream.read(buffer)
                    if (n < 0) break
                    if (firstByteNs == 0L) firstByteNs = System.nanoTime()
                    bytes += n
                }
            }
            val end = System.nanoTime()
            val seconds = (end - start) / 1e9
            NDTResult(
                timeStamp = now,
                downloadKbps = if (seconds > 0) bytes * 8 / 1000.0 / seconds else null,
                uploadKbps = null,
                latencyMs = if (firstByteNs > 0) (firstByteNs - start) / 1e6 else null,
                server = URL(url).host
            ).also { throughputConfigUtil.record(it) }
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        null
    }
}
