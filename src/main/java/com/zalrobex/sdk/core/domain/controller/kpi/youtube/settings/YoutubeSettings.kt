/*
 * Joins the YouTube KPI settings with the playback parameters; destination is derived from the KPI
 * urls on each read, and toJsonString serialises the combined object.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.youtube.settings

import com.zalrobex.sdk.core.domain.controller.kpi.youtube.model.YoutubeParams
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.google.gson.reflect.TypeToken

interface YoutubeSettings {
    val kpiSettings: YoutubeKpiSettings

    /**
     * Picks a random url from the configured ones
     */
    val destination: String get() = kpiSettings.urls.random()

    val params: YoutubeParams

    object Default: YoutubeSettings {
        override val kpiSettings: YoutubeKpiSettings get() = YoutubeKpiSettings.Default
        override val params: YoutubeParams get() = YoutubeParams.Default
    }

    /**
     * Serialises through the parser typed as YoutubeSettings, which is created on the first call.
     */
    fun toJsonString(): String = serializer.toJson(this)

    companion object {
        private val serializer: SdkJsonParser<YoutubeSettings> by lazy { SdkJsonParserFactory.create(YoutubeSettings::class.java) }
        private val listType = object: TypeToken<List<YoutubeSettings>>() {}
    }
}
