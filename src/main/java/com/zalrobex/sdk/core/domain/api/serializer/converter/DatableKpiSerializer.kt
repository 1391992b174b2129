/*
 * Writes a PolicyContext's date as a JSON object with its epoch millis, its timezone and a uuid
 * derived from its local date; the names of the first two keys come from the constructor. A null
 * context serializes to null.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.PolicyContext
import com.zalrobex.weplansdk.UuidGenerator
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class DatableKpiSerializer(
    private val timestampKey: String = "timestamp",
    private val timezoneKey: String = "timezone",
):JsonSerializer<PolicyContext?> {

    override fun serialize(
        src: PolicyContext?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            val jsonElement = JsonObject()
            // The timestamp is in epoch milliseconds, while the timezone and uuid are both read
            // from the same local-date conversion.
            jsonElement.addProperty(timestampKey, src.date.millis)
            jsonElement.addProperty(timezoneKey, src.date.toLocalDate().timezone)
            jsonElement.addProperty("uuid", UuidGenerator.a(src.date.toLocalDate()))
            jsonElement
        }
    }
}
