package com.zalrobex.weplansdk

interface VideoSettings {
    val mediaUriList2G: List<String>
    val mediaUriList3G: List<String>
    val mediaUriList4G: List<String>
    val mediaUriList5G: List<String>
    val mediaUriListWifi: List<String>
    val batteryStatusList: List<BatteryStatus>
    val delayTimeMinutes: Int
    val finishOnBufferLoad: Boolean
    val autoTest: Boolean

    fun toJsonString(): String = SdkJsonParserFactory.create(VideoSettings::class.java).toJson(this)

    object Defaults : VideoSettings {
        override val mediaUriList2G: List<String> = emptyList()
        override val mediaUriList3G: List<String> = emptyList()
        override val mediaUriList4G: List<String> = emptyList()
        override val mediaUriList5G: List<String> = emptyList()
        override val mediaUriListWifi: List<String> = emptyList()
        override val batteryStatusList: List<BatteryStatus> = emptyList()
        override val delayTimeMinutes: Int = 0
        override val finishOnBufferLoad: Boolean = false
        override val autoTest: Boolean = false
    }
}
