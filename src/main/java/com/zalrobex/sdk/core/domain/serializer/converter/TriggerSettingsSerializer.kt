/*
 * Maps trigger settings to a flat JSON object holding two booleans, "scanWifi" and "badAccuracy",
 * and reads them back into a JsonTriggerSettings.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.TriggerSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class TriggerSettingsSerializer : ItemSerializer<TriggerSettings> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TriggerSettings? {
        return json?.let {
            // A non-object element fails this cast with ClassCastException instead of returning
            // null.
            JsonTriggerSettings(it as JsonObject)
        }
    }

    override fun serialize(src: TriggerSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty("scanWifi", it.isScanWifi)
                addProperty("badAccuracy", it.isBadAccuracy)
            }
        }
    }


    /**
     * Each flag that is missing from the object takes its value from TriggerSettings.Default, so
     * {"scanWifi":true} leaves badAccuracy at its default.
     */
    class JsonTriggerSettings(jsonObject: JsonObject): TriggerSettings {
        override val isScanWifi: Boolean =
            jsonObject["scanWifi"]?.asBoolean ?: TriggerSettings.Default.isScanWifi
        override val isBadAccuracy: Boolean =
            jsonObject["badAccuracy"]?.asBoolean ?: TriggerSettings.Default.isBadAccuracy
    }

    companion object {}
}
