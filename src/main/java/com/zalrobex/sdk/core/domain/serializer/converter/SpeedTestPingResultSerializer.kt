/*
 * Converts PingResult2 to and from a JsonObject with nested latency and jitter objects plus count,
 * success and exitValue. The two stats objects go through a companion Gson built by GsonFactory
 * for exactly those two classes, while the scalars are plain properties. JsonSpeedTestPingResult
 * parses every field when it is built, so a bad input fails at deserialize rather than later.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.PingResult2
import com.zalrobex.weplansdk.PingStatus
import com.zalrobex.weplansdk.PingSummary
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class SpeedTestPingResultSerializer : ItemSerializer<PingResult2> {
    override fun serialize(src: PingResult2?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null
        return JsonObject().apply {
            // Passing the concrete class makes Gson use the Latency type, not the runtime class of
            // src.latency.
            add("latency", gson.toJsonTree(src.latency, PingSummary.Stats.Latency::class.java))
            add("jitter", gson.toJsonTree(src.jitter, PingSummary.Stats.Jitter::class.java))
            addProperty("count", src.count)
            addProperty("success", src.success)
            // PingStatus is written as its value number and read back with PingStatus.fromValue.
            addProperty("exitValue", src.exitValue.value)
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): PingResult2? {
        return if (json == null) null else JsonSpeedTestPingResult(json as JsonObject)
    }

    companion object {
        /**
         * Built once on first use and shared by serialize and all JsonSpeedTestPingResult
         * instances.
         */
        private val gson: Gson by lazy {
            GsonFactory.create(
                listOf(
                    PingSummary.Stats.Latency::class.java,
                    PingSummary.Stats.Jitter::class.java
                )
            )
        }
    }

    class JsonSpeedTestPingResult(jsonObject: JsonObject): PingResult2 {
        override val latency: PingSummary.Stats.Latency = gson.fromJson(jsonObject["latency"], PingSummary.Stats.Latency::class.java)
        override val jitter: PingSummary.Stats.Jitter = gson.fromJson(jsonObject["jitter"], PingSummary.Stats.Jitter::class.java)
        /**
         * count and success have no fallback: an absent key gives null here and the read throws.
         */
        override val count: Int = jsonObject["count"].asInt
        override val success: Int = jsonObject["success"].asInt
        /**
         * An absent exitValue becomes PingStatus.Default, so {"count":4,"success":4,...} without
         * it still parses.
         */
        override val exitValue: PingStatus = jsonObject["exitValue"]?.asInt?.let { PingStatus.fromValue(it) } ?: PingStatus.Default
    }
}
