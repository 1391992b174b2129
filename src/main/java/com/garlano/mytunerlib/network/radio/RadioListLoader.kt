/*
 * Requests the radio list for a device through the client's generic invoke. The settings entry's
 * name, count and limit are sent as placeholders, and the selected filter id is sent as a custom
 * variable.
 */
package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.homescreen.SingletonBase
import com.garlano.mytunerlib.util2.FieldNames
import com.garlano.mytunerlib.network2.UserAgentBuilder
import com.garlano.mytunerlib.flow.task.SettingsEntry
import com.garlano.mytunerlib.core.StringCache

class RadioListLoader(
    val repository: RadioApiClient,
    val params: SettingsEntry,
) {
    suspend operator fun invoke(device: SingletonBase): Any? {
        val deviceType = StringCache.getOrCompute("device_type", repository.cache)
        // The request path is read from the cache under the name that is also passed as the cache
        // key.
        val radioListPath = StringCache.getOrCompute("radio_list", repository.cache)
        // The keys come from FieldNames, with count under tertiaryKey and limit under
        // secondaryKey, both turned into strings, so a count of 20 becomes "20".
        val placeholders = mapOf(
            FieldNames.primaryKey() to params.name,
            FieldNames.tertiaryKey() to params.count.toString(),
            FieldNames.secondaryKey() to params.limit.toString(),
        )
        // The key is the built user agent string, as in FilterParamsLoader.
        val customVariables = mapOf(
            UserAgentBuilder.buildUserAgent() to
                StringCache.getOrCompute("filter_selected_id", repository.cache)
        )
        // No connection info is sent, and unlike FilterParamsLoader the placeholders map is
        // filled.
        return repository.invoke(
            target = radioListPath,
            cacheKey = "radio_list",
            url = "",
            deviceType = deviceType,
            customVariables = customVariables,
            connInfo = null,
            placeholders = placeholders
        )
    }
}
