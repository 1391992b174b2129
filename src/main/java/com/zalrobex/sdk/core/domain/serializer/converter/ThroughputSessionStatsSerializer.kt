/*
 * Converts the aggregate throughput statistics (sum, avg, min, max, sdev, median and count) to a
 * flat JSON object and back. Unlike the other converters here, the parsing side has no defaults.
 * SpeedTestStreamStatsSerializer reuses this class for the session part of its JSON, so these keys
 * also appear in stream stats.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ThroughputSessionStats
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class ThroughputSessionStatsSerializer: ItemSerializer<ThroughputSessionStats> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ThroughputSessionStats? {
        return json?.let {
            // Non-object input throws ClassCastException, while null input gives null.
            val jsonObject = json as JsonObject
            JsonThroughputSessionStats(jsonObject)
        }
    }

    override fun serialize(src: ThroughputSessionStats?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            val jsonObject = JsonObject().apply {
                // Writes all seven keys, and every one of them is required when the object is read
                // back.
                this.addProperty("sum", src.sum)
                this.addProperty("avg", src.avg)
                this.addProperty("min", src.min)
                this.addProperty("max", src.max)
                this.addProperty("sdev", src.sdev)
                this.addProperty("median", src.median)
                this.addProperty("count", src.count)
            }
            jsonObject
        }
    }

    /**
     * Each key is required. A missing key gives null from get, and accessing asLong on it throws
     * NullPointerException, so the whole deserialization fails instead of using a default.
     */
    class JsonThroughputSessionStats(jsonObject: JsonObject): ThroughputSessionStats {
        override val sum: Long = jsonObject.get("sum").asLong
        override val avg: Double = jsonObject.get("avg").asDouble
        override val min: Long = jsonObject.get("min").asLong
        override val max: Long = jsonObject.get("max").asLong
        override val sdev: Double = jsonObject.get("sdev").asDouble
        override val median: Double = jsonObject.get("median").asDouble
        /**
         * count is also used by SpeedTestStreamStatsSerializer to estimate elapsed time as
         * samplingMillis × count.
         */
        override val count: Int = jsonObject.get("count").asInt

    }
}
