/*
 * Round-trips a BaseThroughput as a JSON object holding the single boolean saveBytesHistogram;
 * null input yields null in either direction.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.BaseThroughput
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class BaseThroughputSerializer: ItemSerializer<BaseThroughput> {

    override fun serialize(src: BaseThroughput?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null
        return JsonObject().apply {
            addProperty(saveBytesHistogramValue, src.saveBytesHistogram)

        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): BaseThroughput? {
        if (json == null) return null
        // Input that is not a JSON object fails at this cast.
        return BaseThroughputJson(json as JsonObject)
    }

    private companion object {
        const val saveBytesHistogramValue = "saveBytesHistogram"
    }

    private class BaseThroughputJson(json: JsonObject): BaseThroughput {
        /**
         * There is no fallback here. If the key is absent, json[...] returns null and reading
         * asBoolean throws a NullPointerException, so the input must carry the flag.
         */
        override val saveBytesHistogram: Boolean = json[saveBytesHistogramValue].asBoolean
    }
}
