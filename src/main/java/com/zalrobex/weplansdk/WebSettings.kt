package com.zalrobex.weplansdk

/**
 * Settings of the web page-load KPI: the pages to load, how long a failing page is left alone,
 * what is kept of each analysis, and the analysis settings per network generation.
 */
interface WebSettings {
    val urlList: List<String>
    val banTimeMinutes: Int
    val syncTimingInfo: Boolean
    val saveEntryResourceList: Boolean
    val saveErrorUrls: Boolean
    val profile2g: WebAnalysisSettings
    val profile3g: WebAnalysisSettings
    val profile4g: WebAnalysisSettings
    val profile5g: WebAnalysisSettings
    val profileWifi: WebAnalysisSettings

    fun toJsonString(): String = Serializer.toJsonString(this)

    /** No pages until the server names some; the default analysis on every network. */
    object Default : WebSettings {
        override val urlList: List<String> = emptyList()
        override val banTimeMinutes: Int = 60
        override val syncTimingInfo: Boolean = true
        override val saveEntryResourceList: Boolean = false
        override val saveErrorUrls: Boolean = false
        override val profile2g: WebAnalysisSettings = WebAnalysisSettings.Default
        override val profile3g: WebAnalysisSettings = WebAnalysisSettings.Default
        override val profile4g: WebAnalysisSettings = WebAnalysisSettings.Default
        override val profile5g: WebAnalysisSettings = WebAnalysisSettings.Default
        override val profileWifi: WebAnalysisSettings = WebAnalysisSettings.Default
    }

    /** Reads and writes the settings with the serializer GsonFactory holds for them. */
    object Serializer {
        private val parser: SdkJsonParser<WebSettings> by lazy { SdkJsonParserFactory.create(WebSettings::class.java) }

        fun toJsonString(settings: WebSettings): String = parser.toJson(settings)
    }
}
