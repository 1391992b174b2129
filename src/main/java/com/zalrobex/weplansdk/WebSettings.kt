package com.zalrobex.weplansdk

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
    fun toJsonString(): String
}
