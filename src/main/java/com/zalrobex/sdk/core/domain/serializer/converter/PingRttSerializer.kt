/*
 * Writes a round-trip summary of min, max, avg and mDev as raw doubles and reads all four back
 * into Rtt. PingSummaryLoss is the type PingInfoSerializer uses for its latency entry.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryLoss
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class PingRttSerializer : ItemSerializer<PingSummaryLoss> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PingSummaryLoss {
        return Rtt(json as JsonObject)
    }

    override fun serialize(
        src: PingSummaryLoss,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()

        // Values are written unrounded and without any sentinel check, unlike the jitter
        // serializer.
        json.addProperty(MIN, src.min)
        json.addProperty(MAX, src.max)
        json.addProperty(AVG, src.avg)
        json.addProperty(M_DEV, src.mDev)

        return json
    }

    /**
     * All four keys are required; a missing one throws during construction.
     */
    class Rtt(json: JsonObject) : PingSummaryLoss {
        override val min: Double = json[MIN].asDouble
        override val max: Double = json[MAX].asDouble
        override val avg: Double = json[AVG].asDouble
        override val mDev: Double = json[M_DEV].asDouble
    }

    companion object {
        private const val MIN = "min"
        private const val MAX = "max"
        private const val AVG = "avg"
        private const val M_DEV = "mDev"
    }
}
