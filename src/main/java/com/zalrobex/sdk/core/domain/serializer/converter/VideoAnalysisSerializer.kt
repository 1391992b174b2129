/*
 * Converts a video playback analysis to a flat JSON object and back. The nested VideoInfo is
 * handed to a lazily built shared Gson from GsonFactory, dates are stored as their millis value
 * and the end reason as its int value, and every other field is written directly as a number.
 * Reading builds a JsonVideoAnalysis that takes each field from the object once, at construction,
 * and falls back to the Default values for missing keys.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.VideoAnalysis
import com.zalrobex.weplansdk.VideoEndReason
import com.zalrobex.weplansdk.VideoInfo
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class VideoAnalysisSerializer : ItemSerializer<VideoAnalysis> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): VideoAnalysis? {
        return json?.let {
            JsonVideoAnalysis(it as JsonObject)
        }
    }

    override fun serialize(src: VideoAnalysis?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                add("videoInfo", getGson().toJsonTree(it.videoInfo, VideoInfo::class.java))
                addProperty("datePlay", it.datePlay.millis)
                addProperty("dateReady", it.dateReady.millis)
                addProperty("dateEnd", it.dateEnd.millis)
                addProperty("setupMillis", it.setupMillis)
                addProperty("videoStartMillis", it.videoStartMillis)
                addProperty("bufferingMillis", it.bufferingMillis)
                addProperty("bufferingCounter", it.bufferingCounter)
                addProperty("playingMillis", it.playingMillis)
                addProperty("loadBytes", it.loadBytes)
                addProperty("loadMillis", it.loadMillis)
                addProperty("bufferEndMillis", it.bufferEndMillis)
                addProperty("droppedFrames", it.droppedFrames)
                // The reason is stored as its numeric value so that VideoEndReason.fromValue can
                // map it back when reading.
                addProperty("endReason", it.endReason.value)
                // For an analysis that was read without a stored bitrate, this writes the
                // interface's fallback estimate, so after one round trip the estimate becomes a
                // stored value.
                addProperty("estimatedBitrate", it.estimatedBitrate)
            }
        }
    }

    /**
     * Missing keys fall back field by field, so {"bufferingCounter":3} yields 3 for that field,
     * Default values for every other field, and VideoEndReason.Unknown for endReason.
     */
    class JsonVideoAnalysis(jsonObject: JsonObject): VideoAnalysis {

        /**
         * The raw element goes to Gson as it is, with no asJsonObject check, so the shared Gson
         * decides how a non-object value is handled.
         */
        override val videoInfo: VideoInfo = jsonObject["videoInfo"]?.let {
            getGson().fromJson(it, VideoInfo::class.java)
        } ?: VideoInfo.Default
        /**
         * Each date is rebuilt with WeplanDate(millis = ...) from the millis value that serialize
         * wrote.
         */
        override val datePlay: WeplanDate =
            jsonObject["datePlay"]?.let { WeplanDate(millis = it.asLong) } ?: Default.datePlay
        override val dateReady: WeplanDate =
            jsonObject["dateReady"]?.let { WeplanDate(millis = it.asLong) } ?: Default.dateReady
        override val dateEnd: WeplanDate =
            jsonObject["dateEnd"]?.let { WeplanDate(millis = it.asLong) } ?: Default.dateEnd
        override val setupMillis: Long =
            jsonObject["setupMillis"]?.asLong ?: Default.setupMillis
        override val videoStartMillis: Long =
            jsonObject["videoStartMillis"]?.asLong ?: Default.videoStartMillis
        override val bufferingMillis: Long =
            jsonObject["bufferingMillis"]?.asLong ?: Default.bufferingMillis
        override val bufferingCounter: Int =
            jsonObject["bufferingCounter"]?.asInt ?: Default.bufferingCounter
        override val playingMillis: Long =
            jsonObject["playingMillis"]?.asLong ?: Default.playingMillis
        override val loadBytes: Long =
            jsonObject["loadBytes"]?.asLong ?: Default.loadBytes
        override val loadMillis: Long =
            jsonObject["loadMillis"]?.asLong ?: Default.loadMillis
        override val bufferEndMillis: Long =
            jsonObject["bufferEndMillis"]?.asLong ?: Default.bufferEndMillis
        override val droppedFrames: Int =
            jsonObject["droppedFrames"]?.asInt ?: Default.droppedFrames
        override val endReason: VideoEndReason =
            jsonObject["endReason"]?.let {
                VideoEndReason.fromValue(it.asInt)
            } ?: VideoEndReason.Unknown

        /**
         * The value is kept nullable so that the getter below can tell an absent value from a
         * stored one.
         */
        private val estimatedBitrateValue: Float? =
            jsonObject["estimatedBitrate"]?.asFloat

        // Falls back to the interface's default estimate when the value was not stored
        override val estimatedBitrate: Float
            get() = estimatedBitrateValue ?: super.estimatedBitrate
    }

    companion object {

        /**
         * The Gson is built once on first use, under Kotlin's synchronized lazy, and is shared by
         * serialize and by every JsonVideoAnalysis.
         */
        private val gsonLazy = lazy {
            GsonFactory.create(
                listOf(
                    VideoInfo::class.java
                )
            )
        }

        private fun getGson(): Gson = gsonLazy.value
    }
}
