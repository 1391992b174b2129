/*
 * Converts a whole trace route result tree to and from JSON: the result, its hops, each hop's
 * probes and each probe's result. The companion's private Gson registers one type hierarchy
 * adapter for each of those four types. Both the outer serializer and the nested ones call that
 * Gson for nested lists and objects instead of the supplied context, so nesting resolves through
 * these adapters however the caller's Gson is set up. Every Deserialized class reads its keys
 * eagerly in its constructor, using type defaults for absent keys.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.model.TraceRouteResult
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.TraceRouteHop
import com.zalrobex.weplansdk.TraceRouteProbe
import com.zalrobex.weplansdk.TraceRouteProbeResult
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class TraceRouteResultSerializer : ItemSerializer<TraceRouteResult> {

    companion object {
        // Shared by the nested serializers so hops, probes and probe results resolve through these adapters
        private val gson: Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(TraceRouteResult::class.java, TraceRouteResultSerializer())
            .registerTypeHierarchyAdapter(TraceRouteHop::class.java, TraceRouteHopSerializer())
            .registerTypeHierarchyAdapter(TraceRouteProbe::class.java, TraceRouteProbeSerializer())
            .registerTypeHierarchyAdapter(TraceRouteProbeResult::class.java, TraceRouteProbeResultSerializer())
            .create()

        /**
         * The TypeToken keeps the element type of the generic list, which erasure would otherwise
         * lose. This lets Gson send each element through the matching hierarchy adapter.
         */
        private val hopListType: Type = object : TypeToken<List<TraceRouteHop>>() {}.type
        private val probeListType: Type = object : TypeToken<List<TraceRouteProbe>>() {}.type
    }

    /**
     * A null element gives null. A non-object element makes the cast throw ClassCastException.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): TraceRouteResult? {
        return json?.let {
            TraceRouteResultDeserialized(it as JsonObject)
        }
    }

    override fun serialize(src: TraceRouteResult?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        return src?.let {derived ->
            JsonObject().apply {
                addProperty("destinationName", derived.host)
                addProperty("destinationIp", derived.target)

                // For example, a result with two hops of three probes each gives
                // "hops":[{"hopNumber":1,"probes":[{"success":true,"result":{...}},...]},...],
                // because each level is produced by its own nested serializer.
                add("hops", gson.toJsonTree(derived.hops, hopListType))
            }
        }
    }

    class TraceRouteResultDeserialized(jsonObject: JsonObject): TraceRouteResult {

        private val destinationName: String = jsonObject["destinationName"]?.asString ?: TraceRouteResult.DefaultTraceRouteResult.host
        private val destinationIp: String = jsonObject["destinationIp"]?.asString ?: TraceRouteResult.DefaultTraceRouteResult.target
        /**
         * A missing "hops" key takes the default list. A "hops" value that is present but not an
         * array makes asJsonArray throw IllegalStateException.
         */
        private val hopList: List<TraceRouteHop> = jsonObject["hops"]
            ?.asJsonArray
            ?.let { jsonArray -> gson.fromJson<List<TraceRouteHop>>(jsonArray, hopListType) }
            ?: TraceRouteResult.DefaultTraceRouteResult.hops

        override val host: String get() = destinationName

        override val target: String get() = destinationIp

        override val hops: List<TraceRouteHop> get() = hopList
    }

    class TraceRouteHopSerializer : ItemSerializer<TraceRouteHop> {

        companion object {}

        /**
         * A null element gives null. Each hop element must be a JsonObject, or the cast throws.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): TraceRouteHop? {
            return json?.let {
                HopDeserialized(it as JsonObject)
            }
        }

        override fun serialize(src: TraceRouteHop?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
            return src?.let { derived ->
                JsonObject().apply {
                    addProperty("hopNumber", derived.hopNumber)
                    // The probe list goes through the shared Gson with probeListType, so each
                    // probe is written by TraceRouteProbeSerializer.
                    add("probes", gson.toJsonTree(derived.probes, probeListType))
                }
            }
        }

        class HopDeserialized(jsonObject: JsonObject): TraceRouteHop {

            /**
             * A missing "probes" key gives the default hop's probe list. A "probes" value that is
             * not an array throws.
             */
            override val hopNumber: Int = jsonObject["hopNumber"]?.asInt ?: TraceRouteHop.DefaultTraceRouteHop.hopNumber
            override val probes: List<TraceRouteProbe> = jsonObject["probes"]
                ?.asJsonArray
                ?.let { jsonArray -> gson.fromJson<List<TraceRouteProbe>>(jsonArray, probeListType) }
                ?: TraceRouteHop.DefaultTraceRouteHop.probes
        }
    }

    class TraceRouteProbeSerializer : ItemSerializer<TraceRouteProbe> {

        companion object {}

        override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): TraceRouteProbe? {
            return json?.let {
                ProbeDeserialized(it as JsonObject)
            }
        }

        override fun serialize(src: TraceRouteProbe?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
            return src?.let { derived ->
                JsonObject().apply {
                    addProperty("success", derived.isSuccess)
                    // When result is null the "result" key is left out entirely rather than
                    // written as JSON null.
                    derived.result?.let {
                        // Passing the interface class lets the hierarchy adapter route any
                        // implementation to TraceRouteProbeResultSerializer.
                        add("result", gson.toJsonTree(it, TraceRouteProbeResult::class.java))
                    }
                }
            }
        }

        class ProbeDeserialized(jsonObject: JsonObject): TraceRouteProbe {

            /**
             * A missing "result" key gives a null result, which matches the key being left out on
             * serialization. A value that is present but not an object makes asJsonObject throw.
             */
            override val result: TraceRouteProbeResult? = jsonObject["result"]?.asJsonObject?.let {
                gson.fromJson(it, TraceRouteProbeResult::class.java)
            }
        }

    }

    class TraceRouteProbeResultSerializer : ItemSerializer<TraceRouteProbeResult> {

        companion object {}

        override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): TraceRouteProbeResult? {
            return json?.let {
                ProbeResultDeserialized(it as JsonObject)
            }
        }

        /**
         * A null source gives null. Otherwise name, ip and rtt are always written together.
         */
        override fun serialize(src: TraceRouteProbeResult?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
            return src?.let { derived ->
                JsonObject().apply {
                    addProperty("name", derived.name)
                    addProperty("ip", derived.ip)
                    addProperty("rtt", derived.rtt)
                }
            }
        }

        class ProbeResultDeserialized(jsonObject: JsonObject): TraceRouteProbeResult {

            /**
             * Each field falls back to DefaultTraceRouteProbeResult only when its key is absent. A
             * JSON null value throws from the accessor.
             */
            override val name: String = jsonObject["name"]?.asString ?: TraceRouteProbeResult.DefaultTraceRouteProbeResult.name
            override val ip: String = jsonObject["ip"]?.asString ?: TraceRouteProbeResult.DefaultTraceRouteProbeResult.ip
            override val rtt: Double = jsonObject["rtt"]?.asDouble ?: TraceRouteProbeResult.DefaultTraceRouteProbeResult.rtt
        }
    }
}
