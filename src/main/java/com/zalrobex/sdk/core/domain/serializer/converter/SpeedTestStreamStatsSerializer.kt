/*
 * Converts SpeedTestStreamStats to and from a Gson JsonObject by layering stream fields on top of
 * the throughput session JSON. serialize lets the shared ThroughputSessionStatsSerializer write
 * the session fields first, then adds timestamps, counters, percentiles only when non-negative,
 * and bit-per-second figures derived from intervalMillis. deserialize runs the same session
 * serializer over the same object and wraps its result in JsonSpeedTestStreamStats, which
 * delegates the session fields and reads the rest with fallbacks. The bps keys are only written,
 * and deserialize never reads them back.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.SpeedTestStreamStats
import com.zalrobex.weplansdk.ThroughputSessionStats
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import kotlin.math.max

class SpeedTestStreamStatsSerializer: ItemSerializer<SpeedTestStreamStats> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SpeedTestStreamStats? {
        return json?.let {
            // A non-object element such as an array or primitive makes this cast throw
            // ClassCastException, while a null element yields null.
            val jsonObject = json as JsonObject

            // The session fields sit in the same object that serialize extended, so the whole JSON
            // is handed over, and a null session result makes the whole result null.
            sessionStatsSerializer.deserialize(json, typeOfT, context)?.let { sessionStats ->
                JsonSpeedTestStreamStats(jsonObject, sessionStats)
            }
        }
    }

    override fun serialize(src: SpeedTestStreamStats?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {

            // The session serializer builds a JsonObject for any non-null source, so the cast
            // holds and the stream keys are added to that same object.
            val jsonThroughputSession = sessionStatsSerializer.serialize(src, typeOfSrc, context) as JsonObject

            jsonThroughputSession.addProperty("startTimestamp", src.startDate.millis)
            jsonThroughputSession.addProperty("endTimestamp", src.endDate.millis)
            jsonThroughputSession.addProperty("discardedBytes", src.discardedBytes)
            jsonThroughputSession.addProperty("snapshotStart", src.snapshotStart)
            jsonThroughputSession.addProperty("estimatedTimeMillis", src.estimatedTimeMillis)
            jsonThroughputSession.addProperty("realTimeMillis", src.realTimeMillis)

            // -1 marks an absent zeros value, so negative values are skipped here and
            // deserialization restores -1 when the key is missing.
            if (src.zerosStart >= 0) {
                jsonThroughputSession.addProperty("zerosStart", src.zerosStart)
            }
            if (src.zerosEnd >= 0) {
                jsonThroughputSession.addProperty("zerosEnd", src.zerosEnd)
            }
            // Each percentile is written as a truncated Long plus its bps form, but only when it
            // is not the -1.0 sentinel that deserialization uses for a missing key.
            if (src.p5 >= 0) {
                jsonThroughputSession.addProperty("p5", src.p5.toLong())
                jsonThroughputSession.addProperty("bpsP5", src.p5.toBitsPerSecond(src.intervalMillis))
            }
            if (src.p25 >= 0) {
                jsonThroughputSession.addProperty("p25", src.p25.toLong())
                jsonThroughputSession.addProperty("bpsP25", src.p25.toBitsPerSecond(src.intervalMillis))
            }
            if (src.p75 >= 0) {
                jsonThroughputSession.addProperty("p75", src.p75.toLong())
                jsonThroughputSession.addProperty("bpsP75", src.p75.toBitsPerSecond(src.intervalMillis))
            }
            if (src.p95 >= 0) {
                jsonThroughputSession.addProperty("p95", src.p95.toLong())
                jsonThroughputSession.addProperty("bpsP95", src.p95.toBitsPerSecond(src.intervalMillis))
            }

            // These five aggregates are written unconditionally as bps only, with no sentinel
            // check.
            jsonThroughputSession.addProperty("bpsAvg", src.avg.toBitsPerSecond(src.intervalMillis))
            jsonThroughputSession.addProperty("bpsMax", src.max.toBitsPerSecond(src.intervalMillis))
            jsonThroughputSession.addProperty("bpsMedian", src.median.toBitsPerSecond(src.intervalMillis))
            jsonThroughputSession.addProperty("bpsMin", src.min.toBitsPerSecond(src.intervalMillis))
            jsonThroughputSession.addProperty("bpsSdev", src.sdev.toBitsPerSecond(src.intervalMillis))

            jsonThroughputSession
        }
    }

    /**
     * Converts bytes per interval into bits per second as value × 8 × 1000 / interval, so 125000
     * bytes over 1000 ms gives 1000000. max(1, …) makes a zero or negative interval divide by 1,
     * and toLong truncates toward zero.
     */
    private fun Double.toBitsPerSecond(intervalMillis: Long) = (this.times(8000).div(max(1L, intervalMillis)).toLong())
    /**
     * Same formula in Long arithmetic. Values above about Long.MAX_VALUE / 8000 wrap silently when
     * multiplied.
     */
    private fun Long.toBitsPerSecond(intervalMillis: Long) = (this.times(8000).div(max(1L, intervalMillis)))

    /**
     * Session fields come from the delegated sessionStats, and every other field is read once from
     * the JSON at construction.
     */
    class JsonSpeedTestStreamStats(
        jsonObject: JsonObject,
        private val sessionStats: ThroughputSessionStats
    ): SpeedTestStreamStats, ThroughputSessionStats by sessionStats {
        // A missing timestamp becomes a WeplanDate of 0 milliseconds rather than null.
        override val startDate: WeplanDate = jsonObject.get("startTimestamp")?.asLong?.let {
            WeplanDate(it)
        } ?: WeplanDate(0L)

        override val endDate: WeplanDate = jsonObject.get("endTimestamp")?.asLong?.let {
            WeplanDate(it)
        } ?: WeplanDate(0L)

        override val discardedBytes: Long = jsonObject.get("discardedBytes")?.asLong ?:
            SpeedTestStreamStats.instance.discardedBytes

        // -1 stands for "not recorded", matching the check in serialize.
        override val zerosStart: Int = jsonObject.get("zerosStart")?.asInt ?: -1
        override val zerosEnd: Int = jsonObject.get("zerosEnd")?.asInt ?: -1
        override val snapshotStart: Int = jsonObject.get("snapshotStart")?.asInt ?: 0
        // Uses a three-step fallback: the stored value, then samplingMillis × session count, then
        // the instance default. For example, samplingMillis 250 with count 40 gives 10000.
        override val estimatedTimeMillis: Long = jsonObject.get("estimatedTimeMillis")?.asLong ?:
            jsonObject.get("samplingMillis")
                ?.asLong?.times(sessionStats.count)
                ?: SpeedTestStreamStats.instance.estimatedTimeMillis

        // Falls back to the estimate computed just above. Property initializers run top to bottom,
        // so moving this above estimatedTimeMillis would read 0.
        override val realTimeMillis: Long = jsonObject.get("realTimeMillis")?.asLong ?:
            estimatedTimeMillis

        // -1.0 marks a missing percentile, which serialize then omits again.
        override val p5: Double = jsonObject.get("p5")?.asDouble ?: -1.0
        override val p25: Double = jsonObject.get("p25")?.asDouble ?: -1.0
        override val p75: Double = jsonObject.get("p75")?.asDouble ?: -1.0
        override val p95: Double = jsonObject.get("p95")?.asDouble ?: -1.0

    }

    companion object {
        /**
         * One session serializer is shared by both directions and every instance.
         */
        private val sessionStatsSerializer: ItemSerializer<ThroughputSessionStats> =
            ThroughputSessionStatsSerializer()
        private val gson = GsonBuilder().create()
    }
}
