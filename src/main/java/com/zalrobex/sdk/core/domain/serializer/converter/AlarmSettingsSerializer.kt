/*
 * Converts AlarmSettings to and from a flat JsonObject of five numeric properties. serialize
 * writes all five, storing the interval type as its integer value. deserialize wraps the object in
 * a private AlarmSettingsJson that reads each property once at construction and falls back to a
 * default whenever its key is absent. Null input gives null in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AlarmIntervalType
import com.zalrobex.weplansdk.AlarmSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class AlarmSettingsSerializer : ItemSerializer<AlarmSettings> {

    override fun serialize(src: AlarmSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null
        return JsonObject().apply {
            addProperty(intervalMinutesValue, src.intervalMinutes)
            // The enum is stored by its integer value, so deserialize must map it back with
            // AlarmIntervalType.fromValue.
            addProperty(intervalTypeValue, src.intervalType.value)
            addProperty(syncFirstDelayMillisValue, src.syncFirstDelayMillis)
            addProperty(syncDefaultDelayMillisValue, src.syncDefaultDelayMillis)
            addProperty(syncDeadlineMillisValue, src.syncDeadlineMillis)
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AlarmSettings? {
        if (json == null) return null
        // Input that is not a JSON object fails at this cast. Missing keys do not fail; they take
        // defaults instead.
        return AlarmSettingsJson(json as JsonObject)
    }

    private companion object {
        const val intervalMinutesValue = "intervalMinutes"
        const val intervalTypeValue = "intervalType"
        const val syncFirstDelayMillisValue = "syncFirstDelayMillis"
        const val syncDefaultDelayMillisValue = "syncDefaultDelayMillis"
        const val syncDeadlineMillisValue = "syncDeadlineMillis"
    }

    /**
     * Every value is copied into a backing field when the object is built, so later changes to the
     * source JsonObject do not affect it.
     */
    private class AlarmSettingsJson(json: JsonObject): AlarmSettings {
        override val intervalMinutes: Int =
            json.get(intervalMinutesValue)?.asInt ?: AlarmSettings.Default.intervalMinutes
        /**
         * Unlike the other fields, a missing interval type falls back to AlarmIntervalType.Default
         * rather than to a value taken from AlarmSettings.Default.
         */
        override val intervalType: AlarmIntervalType =
            json.get(intervalTypeValue)?.asInt?.let { AlarmIntervalType.fromValue(it) }
                ?: AlarmIntervalType.Default
        override val syncFirstDelayMillis: Long =
            json.get(syncFirstDelayMillisValue)?.asLong ?: AlarmSettings.Default.syncFirstDelayMillis
        override val syncDefaultDelayMillis: Long =
            json.get(syncDefaultDelayMillisValue)?.asLong ?: AlarmSettings.Default.syncDefaultDelayMillis
        override val syncDeadlineMillis: Long =
            json.get(syncDeadlineMillisValue)?.asLong ?: AlarmSettings.Default.syncDeadlineMillis
    }
}
