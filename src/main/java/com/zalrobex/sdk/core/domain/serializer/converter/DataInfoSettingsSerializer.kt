/*
 * Converts data-info settings to a three-key JSON object (deleteOld, validDays,
 * foregroundUsageAllowed) and reads them back into a private immutable holder. serialize always
 * writes every key. When reading, each missing key takes its value from DataInfoSettingsDefaults,
 * so partial objects can still be read.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.DataInfoSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class DataInfoSettingsSerializer: ItemSerializer<DataInfoSettings>{

    private class DeserializedDataInfoSettings(json: JsonObject): DataInfoSettings {

        /**
         * For example, {"validDays":7} gives validDays 7, while deleteOld and
         * foregroundUsageAllowed come from the defaults.
         */
        private val deleteOld: Boolean = json["deleteOld"]?.asBoolean ?: DataInfoSettings.DataInfoSettingsDefaults.shouldDeleteOld()
        private val validDays: Int = json["validDays"]?.asInt ?: DataInfoSettings.DataInfoSettingsDefaults.getValidDays()
        private val foregroundUsageAllowed: Boolean = json["foregroundUsageAllowed"]?.asBoolean ?: DataInfoSettings.DataInfoSettingsDefaults.isForegroundUsageAllowed()

        override fun shouldDeleteOld(): Boolean = deleteOld
        override fun getValidDays(): Int = validDays
        override fun isForegroundUsageAllowed(): Boolean = foregroundUsageAllowed
    }

    override fun serialize(
        src: DataInfoSettings?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null
        val json = JsonObject()
        json.addProperty("deleteOld", src.shouldDeleteOld())
        json.addProperty("validDays", src.getValidDays())
        json.addProperty("foregroundUsageAllowed", src.isForegroundUsageAllowed())
        return json
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DataInfoSettings? {
        json ?: return null
        // A null element returns null; anything else is cast to JsonObject without a prior check.
        return DeserializedDataInfoSettings(json as JsonObject)
    }

}
