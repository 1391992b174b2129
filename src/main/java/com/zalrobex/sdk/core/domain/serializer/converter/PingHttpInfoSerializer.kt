/*
 * Converts PingHttpInfo to and from JSON by adding a probeList array on top of the fields handled
 * by SpeedTestPingResultSerializer. Deserializing first builds the base PingResult2 from the same
 * object. It then wraps that result with the parsed probe list in JsonPingHttpInfo, which hands
 * status, latency, loss and counts to the base result. Serializing takes the base serializer's
 * object and adds probeList to it, with each probe written through a Gson instance in the
 * companion that routes PingProbe values to PingProbeSerializer.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingHttpInfo
import com.zalrobex.weplansdk.PingResult2
import com.zalrobex.weplansdk.PingStatus
import com.zalrobex.weplansdk.PingSummary
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class PingHttpInfoSerializer : ItemSerializer<PingHttpInfo> {

    override fun deserialize(json: JsonElement?,
                                    typeOfT: Type?,
                                    context: JsonDeserializationContext?): PingHttpInfo? {
        return json?.let {
            // If the base serializer returns null, the whole result is null and probeList is never
            // read.
            val pingInfo = speedTestPingSerializer.deserialize(it, typeOfT, context)
            pingInfo?.let { info -> JsonPingHttpInfo(it as JsonObject, info) }
        }
    }

    override fun serialize(src: PingHttpInfo?,
                                  typeOfSrc: Type?,
                                  context: JsonSerializationContext?): JsonElement? {
        return src?.let { info ->
            val jsonObject = speedTestPingSerializer.serialize(info, typeOfSrc, context) as JsonObject?

            jsonObject?.also {
                // Passing probeListType keeps the element type, so Gson applies the registered
                // PingProbe adapter to each entry.
                it.add("probeList", gson.toJsonTree(info.probeList, probeListType))
            }
        }
    }

    class JsonPingHttpInfo(json: JsonObject, private val pingInfo: PingResult2) : PingHttpInfo {

        /**
         * A missing probeList key gives an empty list, while a value that is not an array makes
         * asJsonArray throw.
         */
        override val probeList: List<PingHttpInfo.PingProbe> =
            json.get("probeList")?.asJsonArray?.let {
                gson.fromJson(it, probeListType) as List<PingHttpInfo.PingProbe>?
            } ?: emptyList()

        override fun getStatus(): PingStatus = pingInfo.getStatus()

        override fun getLatency(): PingSummary.Stats.Latency = pingInfo.getLatency()

        override fun getLoss(): PingSummary.Stats.Loss = pingInfo.getLoss()

        override fun getErrorCount(): Int = pingInfo.getErrorCount()

        override fun getCount(): Int = pingInfo.getCount()

    }

    /**
     * These are built once and shared by every instance. The Gson registers PingProbeSerializer
     * for the whole PingProbe type hierarchy, so any PingProbe implementation is written with the
     * same four fields.
     */
    companion object {
        private val speedTestPingSerializer: ItemSerializer<PingResult2> = SpeedTestPingResultSerializer()
        private val gson = GsonBuilder()
            .registerTypeHierarchyAdapter(PingHttpInfo.PingProbe::class.java, PingProbeSerializer())
            .create()
        private val probeListType = object : TypeToken<List<PingHttpInfo.PingProbe>>() {}.type
    }

    /**
     * Maps one HTTP probe to a JSON object with statusCode, statusMessage, timeToFirstByte and
     * responseEndTime.
     */
    class PingProbeSerializer: ItemSerializer<PingHttpInfo.PingProbe> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): PingHttpInfo.PingProbe? {
            return json?.let { JsonPingProbe(it as JsonObject) }
        }

        override fun serialize(
            src: PingHttpInfo.PingProbe?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            return src?.let {
                JsonObject().also { jsonObject ->
                    jsonObject.addProperty("statusCode", it.statusCode)
                    jsonObject.addProperty("statusMessage", it.statusMessage)
                    jsonObject.addProperty("timeToFirstByte", it.timeToFirstByte)
                    jsonObject.addProperty("responseEndTime", it.responseEndTime)
                }
            }
        }

        companion object {}

        /**
         * Each property is read once at construction and falls back to
         * PingHttpInfo.PingProbe.Defaults when its key is absent.
         */
        class JsonPingProbe(json: JsonObject) : PingHttpInfo.PingProbe {
            override val statusCode: Int = json.get("statusCode")?.asInt ?: PingHttpInfo.PingProbe.Defaults.statusCode
            override val statusMessage: String = json.get("statusMessage")?.asString ?: PingHttpInfo.PingProbe.Defaults.statusMessage
            override val timeToFirstByte: Long = json.get("timeToFirstByte")?.asLong ?: PingHttpInfo.PingProbe.Defaults.timeToFirstByte
            override val responseEndTime: Long = json.get("responseEndTime")?.asLong ?: PingHttpInfo.PingProbe.Defaults.responseEndTime

        }
    }

}
