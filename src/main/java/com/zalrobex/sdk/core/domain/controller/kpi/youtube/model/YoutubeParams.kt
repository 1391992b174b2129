/*
 * Describes the target resolution, frame rate, offset and progress percentage for a YouTube KPI
 * run, with a Default object and JSON conversion through a lazily created parser.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.youtube.model

import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.google.gson.reflect.TypeToken

interface YoutubeParams {
    val height: Int
    val width: Int
    val fps: Int
    val offset: Int
    val progressPercent: Int

    object Default: YoutubeParams {
        /**
         * FullHD resolution by default
         */
        override val height: Int get() = 1080
        override val width: Int get() = 1920

        /**
         * Default 30 frames per second
         */
        override val fps: Int get() = 30

        /**
         * Default zero offset
         */
        override val offset: Int get() = 0

        /**
         * Default 100 percent of video downloaded
         */
        override val progressPercent: Int get() = 100
    }

    /**
     * Serialises whichever implementation this is, using the parser typed as YoutubeParams.
     */
    fun toJsonString(): String = serializer.toJson(this)

    companion object {
        private val serializer: SdkJsonParser<YoutubeParams> by lazy { SdkJsonParserFactory.create(YoutubeParams::class.java) }
        private val listType = object: TypeToken<List<YoutubeParams>>() {}

        fun fromJson(json: String?): YoutubeParams? {
            // Null input returns null; otherwise the lazy parser, built at its first use by either
            // this method or toJsonString, does the parsing.
            if (json == null) return null
            return serializer.fromJson(json)
        }
    }
}
