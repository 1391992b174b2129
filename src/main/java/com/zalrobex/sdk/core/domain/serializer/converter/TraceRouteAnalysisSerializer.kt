/*
 * Converts trace route analysis statistics (hop count and probe round-trip times) to and from Gson
 * JSON objects. Serialization copies the interface's six values into a flat JsonObject with fixed
 * keys. Deserialization wraps the incoming object in a read-only implementation that reads every
 * key once, at construction. Any key that is missing takes its value from
 * DefaultTraceRouteAnalysis.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.model.TraceRouteAnalysis
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

import java.lang.reflect.Type

class TraceRouteAnalysisSerializer : ItemSerializer<TraceRouteAnalysis> {

    companion object {}

    /**
     * A null element gives null. Any element that is not a JsonObject, such as an array or a
     * primitive, makes the cast throw ClassCastException.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): TraceRouteAnalysis? {
        return json?.let {
            TraceRouteAnalysisDeserialized(it as JsonObject)
        }
    }

    override fun serialize(
        src: TraceRouteAnalysis?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        // A null source gives null rather than an empty object. Otherwise every property is
        // written, so the output always has the same six keys.
        return src?.let { analysis ->
            JsonObject().apply {
                addProperty("hops", analysis.count)
                addProperty("minProbeRtt", analysis.min)
                addProperty("maxProbeRtt", analysis.max)
                addProperty("averageProbeRtt", analysis.average)
                addProperty("stDevProbeRtt", analysis.median)
                addProperty("medianProbeRtt", analysis.stdDev)
            }
        }
    }

    class TraceRouteAnalysisDeserialized(jsonObject: JsonObject): TraceRouteAnalysis {

        /**
         * Absence is the only case that takes the default. A key that is present with a JSON null,
         * or with a non-numeric string, makes the asInt or asDouble call throw instead of falling
         * back.
         */
        private val hops: Int = jsonObject["hops"]?.asInt ?: TraceRouteAnalysis.DefaultTraceRouteAnalysis.count
        private val minProbeRtt: Double = jsonObject["minProbeRtt"]?.asDouble ?: TraceRouteAnalysis.DefaultTraceRouteAnalysis.min
        private val maxProbeRtt: Double = jsonObject["maxProbeRtt"]?.asDouble ?: TraceRouteAnalysis.DefaultTraceRouteAnalysis.max
        private val averageProbeRtt: Double = jsonObject["averageProbeRtt"]?.asDouble ?: TraceRouteAnalysis.DefaultTraceRouteAnalysis.average
        private val stDevProbeRtt: Double = jsonObject["stDevProbeRtt"]?.asDouble ?: TraceRouteAnalysis.DefaultTraceRouteAnalysis.median
        private val medianProbeRtt: Double = jsonObject["medianProbeRtt"]?.asDouble ?: TraceRouteAnalysis.DefaultTraceRouteAnalysis.stdDev

        /**
         * The getters return the values captured in the constructor, so later changes to the
         * source JsonObject are not seen.
         */
        override val count: Int get() = hops

        override val min: Double get() = minProbeRtt

        override val max: Double get() = maxProbeRtt

        override val average: Double get() = averageProbeRtt

        override val stdDev: Double get() = medianProbeRtt

        override val median: Double get() = stDevProbeRtt
    }
}
