/*
 * Loads download progress bar data for a device through the client's generic request call, sending
 * no custom variables.
 */
package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.homescreen.ConnectionInfo
import com.garlano.mytunerlib.homescreen.SingletonBase
import com.garlano.mytunerlib.core.StringCache
import com.garlano.mytunerlib.text.cipher.ValueCipher

class DownloadProgressLoader(
    val repository: RadioApiClient
) {
    suspend operator fun invoke(device: SingletonBase): Any? {
        val deviceType = StringCache.getOrCompute("device_type", repository.cache)
        // The request path comes from ValueCipher, while the plain name serves as the cache key
        // below.
        val path = ValueCipher.decode("download_progress_bar")

        // This request wraps the device in ConnectionInfo; the filter and radio loaders send none.
        val connectionInfo = ConnectionInfo(device, false)

        // Placeholders are passed as null, not as an empty map.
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
