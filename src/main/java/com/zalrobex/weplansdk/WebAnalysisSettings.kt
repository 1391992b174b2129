package com.zalrobex.weplansdk

/**
 * How long a web page-load analysis waits: for the load to settle, and at most.
 */
interface WebAnalysisSettings {
    val loadWaitMillis: Long
    val maxWaitMillis: Long

    fun toJsonString(): String = Serializer.toJsonString(this)

    /** Waits 5 s after the load, 30 s at most. */
    object Default : WebAnalysisSettings {
        override val loadWaitMillis: Long = 5000L
        override val maxWaitMillis: Long = 30000L
    }

    /** Reads and writes the settings with the serializer GsonFactory holds for them. */
    object Serializer {
        private val parser: SdkJsonParser<WebAnalysisSettings> by lazy {
            SdkJsonParserFactory.create(WebAnalysisSettings::class.java)
        }

        fun toJsonString(settings: WebAnalysisSettings): String = parser.toJson(settings)

        fun fromJson(json: String): WebAnalysisSettings? = parser.fromJson(json)
    }

    companion object {
        fun fromJson(json: String): WebAnalysisSettings? = Serializer.fromJson(json)
    }
}
