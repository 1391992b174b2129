/*
 * Writes SpeedTestKpiSettings as an empty JSON object and reads any JSON object back into a
 * field-less JsonSpeedTestKpiSettings, so no settings data survives the round trip.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SpeedTestKpiSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class SpeedTestKpiSettingsSerializer : ItemSerializer<SpeedTestKpiSettings> {
    override fun serialize(src: SpeedTestKpiSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        // Every non-null input gives {} whatever its contents.
        return if (src == null) null else JsonObject()
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SpeedTestKpiSettings? {
        return if (json == null) null else JsonSpeedTestKpiSettings(json as JsonObject)
    }

    /**
     * The constructor takes the JsonObject but stores and reads nothing from it.
     */
    class JsonSpeedTestKpiSettings(jsonObject: JsonObject): SpeedTestKpiSettings
}
