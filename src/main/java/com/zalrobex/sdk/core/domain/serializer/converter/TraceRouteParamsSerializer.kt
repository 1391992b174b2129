/*
 * Converts trace route settings (max hops, probes per hop, retries and timeout) to and from a flat
 * JSON object of four integers. Serialization writes each property under one fixed key.
 * Deserialization reads each value back from the key that serialize wrote it under, so a round
 * trip returns the same four numbers. Any key that is absent on input takes its value from
 * TraceRouteParams.Default.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings.TraceRouteParams
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

import java.lang.reflect.Type

class TraceRouteParamsSerializer : ItemSerializer<TraceRouteParams> {

    companion object {}

    /**
     * A null element gives null. A non-object element makes the cast throw ClassCastException.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): TraceRouteParams? {
        return json?.let {
            TraceRouteParamsDeserialized(it as JsonObject)
        }
    }

    override fun serialize(
        src: TraceRouteParams?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        // A null source gives null. Otherwise all four keys are written, even when a value equals
        // its default.
        return src?.let { params ->
            JsonObject().apply {
                addProperty("maxHops", params.maxHops)
                addProperty("probesPerHop", params.probesPerHop)
                addProperty("probeTimeoutSeconds", params.retries)
                addProperty("probeSizeBytes", params.timeout)
            }
        }
    }

    class TraceRouteParamsDeserialized(jsonObject: JsonObject): TraceRouteParams {

        /**
         * Values are read eagerly, so malformed input fails here in the constructor and not on
         * later property access. A present but non-numeric or null value throws rather than
         * falling back.
         */
        override val maxHops: Int = jsonObject["maxHops"]?.asInt ?: TraceRouteParams.Default.maxHops
        override val probesPerHop: Int = jsonObject["probesPerHop"]?.asInt ?: TraceRouteParams.Default.probesPerHop
        private val probeTimeoutSeconds: Int = jsonObject["probeTimeoutSeconds"]?.asInt ?: TraceRouteParams.Default.retries
        private val probeSizeBytes: Int = jsonObject["probeSizeBytes"]?.asInt ?: TraceRouteParams.Default.timeout

        /**
         * Both getters only return the fields read in the constructor.
         */
        override val retries: Int get() = probeTimeoutSeconds

        override val timeout: Int get() = probeSizeBytes
    }
}
