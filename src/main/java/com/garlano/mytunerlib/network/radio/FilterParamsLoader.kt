/*
 * Asks whether filtering is enabled for a device, sending the selected filter id under the user
 * agent key.
 */
package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.homescreen.SingletonBase
import com.garlano.mytunerlib.network2.UserAgentBuilder
import com.garlano.mytunerlib.core.StringCache

class FilterParamsLoader(
    val repository: RadioApiClient,
) {
    suspend operator fun invoke(device: SingletonBase): Any? {
        val deviceType = StringCache.getOrCompute("device_type", repository.cache)
        // The request path itself is read from the cache under the same name that serves as the
        // cache key.
        val isEnabledPath = StringCache.getOrCompute("is_enabled", repository.cache)

        // A single entry: the key is the built user agent string, and the value is the cached
        // selected filter id.
        val customVariables = mapOf(
            UserAgentBuilder.buildUserAgent() to
                StringCache.getOrCompute("filter_selected_id", repository.cache)
        )
        // No connection info is sent, and placeholders is an empty map rather than null.
        return repository.invoke(
            target = isEnabledPath,
            cacheKey = "is_enabled",
            url = "",
            deviceType = deviceType,
            customVariables = customVariables,
            connInfo = null,
            placeholders = emptyMap()
        )
    }
}
