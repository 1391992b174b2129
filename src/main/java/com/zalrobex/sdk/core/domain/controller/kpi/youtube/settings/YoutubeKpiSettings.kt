/*
 * Configures the YouTube KPI with its candidate video urls, a switch for the whole KPI and one for
 * its upload part, plus a Default object and lazy JSON parsing.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.youtube.settings

import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.google.gson.reflect.TypeToken

interface YoutubeKpiSettings {
    val urls: List<String>
    val isEnabled: Boolean
    val isUploadEnabled: Boolean

    object Default: YoutubeKpiSettings {
        /**
         * Empty by default; YoutubeSettings.destination picks from this list, and random() throws
         * on an empty list.
         */
        override val urls: List<String> get() = listOf()
        override val isEnabled: Boolean get() = true
        override val isUploadEnabled: Boolean get() = true
    }

    companion object {
        private val serializer: SdkJsonParser<YoutubeKpiSettings> by lazy { SdkJsonParserFactory.create(YoutubeKpiSettings::class.java) }
        private val listType = object: TypeToken<List<YoutubeKpiSettings>>() {}

        fun fromJson(json: String?): YoutubeKpiSettings? {
            // Null short-circuits to null.
            if (json == null) return null
            return serializer.fromJson(json)
        }
    }
}
