/*
 * Converts location group settings to and from a flat Gson JSON object with six numeric keys.
 * Deserialization wraps the object in JsonLocationGroupSettings, which reads each key once when it
 * is built. Any absent key falls back to the matching value in LocationGroupSettings.Default.
 * Serialization writes every property under the same key names, so a serialized object reads back
 * with the same values.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.LocationGroupSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class LocationGroupSettingsSerializer : ItemSerializer<LocationGroupSettings> {

    /**
     * All values are read eagerly in the constructor, so a key holding an unreadable value fails
     * when the object is built rather than on first access.
     */
    class JsonLocationGroupSettings(jsonObject: JsonObject) : LocationGroupSettings {

        override val maxDistance = jsonObject["maxDistance"]?.asInt ?: LocationGroupSettings.Default.maxDistance

        override val maxAccuracy = jsonObject["maxAccuracy"]?.asInt ?: LocationGroupSettings.Default.maxAccuracy

        override val minWifiRssi = jsonObject["minWifiRssi"]?.asInt ?: LocationGroupSettings.Default.minWifiRssi

        override val maxWifi = jsonObject["maxWifi"]?.asInt ?: LocationGroupSettings.Default.maxWifi

        override val minTimeTriggerWifiScan = jsonObject["minTimeTriggerWifiScan"]?.asLong ?: LocationGroupSettings.Default.minTimeTriggerWifiScan

        override val maxTimeGroupByWifiScan = jsonObject["maxTimeGroupByWifiScan"]?.asLong ?: LocationGroupSettings.Default.maxTimeGroupByWifiScan
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocationGroupSettings? {
        // A null element yields null. An element that is not a JsonObject makes the cast throw
        // ClassCastException.
        return json?.let {JsonLocationGroupSettings(it as JsonObject)}
    }

    override fun serialize(
        src: LocationGroupSettings?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {

        // A null source maps to null, the mirror of deserialize.
        if (src == null) return null

        return JsonObject().apply {
            addProperty("maxDistance", src.maxDistance)
            addProperty("maxAccuracy", src.maxAccuracy)
            addProperty("minWifiRssi", src.minWifiRssi)
            addProperty("maxWifi", src.maxWifi)
            addProperty("minTimeTriggerWifiScan", src.minTimeTriggerWifiScan)
            addProperty("maxTimeGroupByWifiScan", src.maxTimeGroupByWifiScan)
        }
    }
}
