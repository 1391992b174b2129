/*
 * Converts a trace route error, an integer code plus a text message, to and from a two-key JSON
 * object. The message is written under the "reason" key and read back from that same key, so a
 * round trip keeps both values. Keys that are missing on input fall back to
 * DefaultTraceRouteError.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.model.TraceRouteError
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

import java.lang.reflect.Type

class TraceRouteErrorSerializer : ItemSerializer<TraceRouteError> {

    companion object {}

    /**
     * A null element gives null. A non-object element makes the cast throw ClassCastException.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): TraceRouteError? {
        return json?.let {
            TraceRouteErrorDeserialized(it as JsonObject)
        }
    }

    override fun serialize(
        src: TraceRouteError?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        return src?.let { error ->
            JsonObject().apply {
                addProperty("code", error.code)
                addProperty("reason", error.message)
            }
        }
    }

    class TraceRouteErrorDeserialized(jsonObject: JsonObject): TraceRouteError {

        /**
         * Only a missing key takes the default. A key that is present with a JSON null throws from
         * asInt or asString.
         */
        override val code: Int = jsonObject["code"]?.asInt ?: TraceRouteError.DefaultTraceRouteError.code
        private val reason: String = jsonObject["reason"]?.asString ?: TraceRouteError.DefaultTraceRouteError.message

        /**
         * Copied once from reason during construction, so it always matches the value that was
         * read.
         */
        override val message: String = reason
    }
}
