/*
 * Converts a ProcessStatusInfo to and from a Gson JSON object that holds its two importance
 * levels. Each level is written as the enum's integer value and mapped back through
 * ProcessImportance.from when read.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ProcessImportance
import com.zalrobex.weplansdk.ProcessStatusInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class ProcessStatusInfoSerializer: ItemSerializer<ProcessStatusInfo> {
    /**
     * A null element yields null. Otherwise the element must be a JSON object, which is read
     * eagerly into a private snapshot.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ProcessStatusInfo? = json?.let { JsonProcessStatusInfo(it as JsonObject) }

    override fun serialize(
        src: ProcessStatusInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null
        return JsonObject().apply {
            addProperty("appImportance", src.appImportance.value)
            addProperty("sdkImportance", src.sdkImportance.value)
        }
    }

    private class JsonProcessStatusInfo(jsonObject: JsonObject): ProcessStatusInfo {
        /**
         * A missing key skips from and falls back to UNKNOWN, and sdkImportance follows the same
         * rule.
         */
        override val appImportance: ProcessImportance = jsonObject.get("appImportance")?.asInt?.let {
            ProcessImportance.from(it)
        } ?: ProcessImportance.UNKNOWN

        override val sdkImportance: ProcessImportance = jsonObject.get("sdkImportance")?.asInt?.let {
            ProcessImportance.from(it)
        } ?: ProcessImportance.UNKNOWN
    }
}
