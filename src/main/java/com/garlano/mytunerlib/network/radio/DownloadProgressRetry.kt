/*
 * Sends the same download progress request as DownloadProgressLoader, but invoke is not an
 * operator, so callers must call it by name.
 */
package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.homescreen.ConnectionInfo
import com.garlano.mytunerlib.homescreen.SingletonBase
import com.garlano.mytunerlib.core.StringCache
import com.garlano.mytunerlib.text.cipher.ValueCipher

class DownloadProgressRetry(
    val repository: RadioApiClient
) {
    suspend fun invoke(device: SingletonBase): Any? {
        // The device type is looked up in the client's cache and computed on a miss.
        val deviceType = StringCache.getOrCompute("device_type", repository.cache)
        val path = ValueCipher.decode("download_progress_bar")
        // The device is wrapped with the flag false, as in DownloadProgressLoader.
        val connectionInfo = ConnectionInfo(
            device,
            false,
        )
        // The target is the decoded path, the cache key is its plain name, and the placeholders
        // are null.
        return repository.invoke(
            target = path,
            cacheKey = "download_progress_bar",
            url = "",
            deviceType = deviceType,
            customVariables = emptyMap(),
            connInfo = connectionInfo,
            placeholders = null
        )
    }
}
