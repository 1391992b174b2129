/*
 * Converts TraceRouteKpiSettings to and from a JSON object holding a destination list and three
 * scalar settings. The key names live in the companion, so serialize and
 * TraceRouteKpiSettingsDeserialized stay in agreement, and renaming one key changes both sides.
 * The destination list goes through a private plain Gson instance with a List<String> type token
 * because the element type is erased at runtime. Every key missing on read falls back to
 * TraceRouteKpiSettings.Default, so an empty object {} deserializes to the default settings.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings.TraceRouteKpiSettings
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class TraceRouteKpiSettingsSerializer : ItemSerializer<TraceRouteKpiSettings> {

    companion object {
        private const val destinationListKey = "destinationList"
        private const val autoTestKey = "autoTest"
        private const val banTimeMinutesKey = "banTimeMinutes"
        private const val saveResultKey = "saveResult"
        /**
         * Captures the full generic type List<String> so Gson knows the element type when it
         * builds and reads the array.
         */
        private val listType = object: TypeToken<List<String>>() {}.type
        private val gson = GsonBuilder().create()
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): TraceRouteKpiSettings? {
        return json?.let {
            TraceRouteKpiSettingsDeserialized(it as JsonObject)
        }
    }

    override fun serialize(
        src: TraceRouteKpiSettings?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        return src?.let { settings ->
            JsonObject().apply {
                // Writes the destinations as a JSON array of strings, using the plain Gson rather
                // than the passed-in context.
                add(destinationListKey, gson.toJsonTree(settings.destinations, listType))
                addProperty(autoTestKey, settings.isEnabled)
                addProperty(banTimeMinutesKey, settings.banInMinutes)
                addProperty(saveResultKey, settings.isRetryEnabled)
            }
        }
    }

    class TraceRouteKpiSettingsDeserialized(jsonObject: JsonObject): TraceRouteKpiSettings {

        /**
         * A present value that is not an array makes asJsonArray throw IllegalStateException; only
         * an absent key takes the default list.
         */
        private val destinationList: List<String> = jsonObject[destinationListKey]
            ?.asJsonArray
            ?.let { jsonArray ->
                gson.fromJson<List<String>>(jsonArray, listType)
            } ?: TraceRouteKpiSettings.Default.destinations
        private val autoTest: Boolean = jsonObject[autoTestKey]?.asBoolean ?: TraceRouteKpiSettings.Default.isEnabled
        private val banTimeMinutes: Int = jsonObject[banTimeMinutesKey]?.asInt ?: TraceRouteKpiSettings.Default.banInMinutes
        private val saveResult: Boolean = jsonObject[saveResultKey]?.asBoolean ?: TraceRouteKpiSettings.Default.isRetryEnabled

        override val destinations: List<String> get() = destinationList

        override val isEnabled: Boolean get() = autoTest

        override val banInMinutes: Int get() = banTimeMinutes

        override val isRetryEnabled: Boolean get() = saveResult
    }
}
