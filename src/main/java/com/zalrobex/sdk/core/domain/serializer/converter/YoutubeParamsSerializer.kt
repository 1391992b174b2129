/*
 * Converts YoutubeParams to and from a five-key JsonObject of integers. serialize writes each
 * getter's value under one key. JsonYoutubeParams, built by deserialize, reads that key into a
 * private field that the same getter returns, so a round trip keeps all five values. Each read
 * passes the matching YoutubeParams.Default getter to fromProperty as its fallback argument.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.youtube.model.YoutubeParams
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class YoutubeParamsSerializer: ItemSerializer<YoutubeParams> {

    companion object {
        private const val VIDEO_WIDTH = "videoWidth"
        private const val VIDEO_HEIGHT = "videoHeight"
        private const val THROUGHPUT_SAMPLING_MS = "throughputSamplingMillis"
        private const val VIDEO_DURATION_S = "videoDurationSeconds"
        private const val VIDEO_START_S = "videoStartSeconds"
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): YoutubeParams? {
        // Null json gives null. A JsonNull or any other non-object element fails the cast with
        // ClassCastException, and typeOfT and context are not consulted.
        return json?.let { JsonYoutubeParams(it as JsonObject) }
    }

    override fun serialize(
        src: YoutubeParams?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {

        // Null src gives null. Values go in through addProperty as JSON numbers, and the order of
        // the calls only affects the property order in the output.
        return src?.let {
            JsonObject().apply {
                addProperty(VIDEO_WIDTH, src.width)
                addProperty(VIDEO_HEIGHT, src.height)
                addProperty(VIDEO_START_S, src.offset)
                addProperty(VIDEO_DURATION_S, src.fps)
                addProperty(THROUGHPUT_SAMPLING_MS, src.progressPercent)
            }
        }
    }

    /**
     * All five fields are read in the constructor, so a value that asInt cannot convert, such as
     * an object or a non-numeric string, throws there rather than from a getter.
     */
    class JsonYoutubeParams(jsonObject: JsonObject): YoutubeParams {

        private val videoWidth: Int = jsonObject.get(VIDEO_WIDTH).fromProperty(YoutubeParams.Default.getWidth()) { asInt }
        private val videoHeight: Int = jsonObject.get(VIDEO_HEIGHT).fromProperty(YoutubeParams.Default.getHeight()) { asInt }
        private val videoStartSeconds: Int = jsonObject.get(VIDEO_START_S).fromProperty(YoutubeParams.Default.getOffset()) { asInt }
        private val videoDurationSeconds: Int = jsonObject.get(VIDEO_DURATION_S).fromProperty(YoutubeParams.Default.getFps()) { asInt }
        private val throughputSamplingMillis: Int = jsonObject.get(THROUGHPUT_SAMPLING_MS).fromProperty(YoutubeParams.Default.getProgressPercent()) { asInt }

        override fun getHeight(): Int {
            return videoHeight
        }

        override fun getWidth(): Int {
            return videoWidth
        }

        override fun getFps(): Int {
            return videoDurationSeconds
        }

        override fun getOffset(): Int {
            return videoStartSeconds
        }

        override fun getProgressPercent(): Int {
            return throughputSamplingMillis
        }

        /**
         * Delegates to YoutubeParams.JsonHelper rather than to this serializer, so that helper
         * decides the format of the returned string.
         */
        override fun toJsonString(): String {
            return YoutubeParams.JsonHelper.toJson(this)
        }
    }
}
