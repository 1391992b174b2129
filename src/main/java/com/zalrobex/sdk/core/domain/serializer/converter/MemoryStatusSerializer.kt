/*
 * Converts MemoryStatus values to and from flat JSON objects with the fields "available", "total",
 * "threshold" and "low". serialize copies each accessor into a property of the same name.
 * deserialize wraps the object in ParsedMemoryStatus, which reads the same keys.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.MemoryStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class MemoryStatusSerializer: ItemSerializer<MemoryStatus> {

    companion object {}

    /**
     * Values are read once at construction, and a missing key takes MemoryStatus.DEFAULT's value.
     * For example, {"total": 100} gives total 100, with available, threshold and low taken from
     * DEFAULT.
     */
    internal class ParsedMemoryStatus(json: JsonObject): MemoryStatus {
        override fun available(): Long = available
        private val available = json.get("available")?.asLong ?: MemoryStatus.DEFAULT.available()

        override fun total(): Long = total
        private val total = json.get("total")?.asLong ?: MemoryStatus.DEFAULT.total()

        override fun threshold(): Long = threshold
        private val threshold = json.get("threshold")?.asLong ?: MemoryStatus.DEFAULT.threshold()

        override fun low(): Boolean = low
        private val low = json.get("low")?.asBoolean ?: MemoryStatus.DEFAULT.low()
    }

    override fun serialize(
        src: MemoryStatus?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        if (src == null) {
            return null
        }

        val jsonObject = JsonObject()
        jsonObject.addProperty("available", src.available())
        jsonObject.addProperty("total", src.total())
        jsonObject.addProperty("threshold", src.threshold())
        jsonObject.addProperty("low", src.low())
        return jsonObject
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MemoryStatus? {
        if (json == null) {
            return null
        }

        // Only null returns null; the cast throws for any element that is not a JsonObject.
        return ParsedMemoryStatus(json as JsonObject)
    }

}
