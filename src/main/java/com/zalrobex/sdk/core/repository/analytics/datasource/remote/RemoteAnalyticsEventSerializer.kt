/*
 * Writes one analytics event in the remote format: its name, a flat params object mapping each key
 * directly to its value, and the time in microseconds. For example, millis 1500 becomes
 * timestamp_micros 1500000.
 */
package com.zalrobex.sdk.core.repository.analytics.datasource.remote

import com.zalrobex.weplansdk.AnalyticsEvent
import com.zalrobex.weplansdk.ParamValueType
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class RemoteAnalyticsEventSerializer : JsonSerializer<AnalyticsEvent> {

    companion object {

    }

    override fun serialize(src: AnalyticsEvent?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {

        return JsonObject().apply {
            // Returns an empty object from serialize for a null event.
            if (src == null) {
                return this
            }

            addProperty("name", src.name)

            add("params", JsonObject().apply {
                // Params of other types are dropped, a repeated key keeps its last value, and a
                // value that doesn't match its type throws ClassCastException.
                src.params.forEach {
                    when (it.type) {
                        ParamValueType.StringValue -> addProperty(it.key, it.value as String)
                        ParamValueType.LongValue -> addProperty(it.key, it.value as Long)
                        else -> { /* do nothing */
                        }
                    }
                }
            })

            // Event time is sent in microseconds
            addProperty("timestamp_micros", src.date.millis * 1000)
        }

    }

}
