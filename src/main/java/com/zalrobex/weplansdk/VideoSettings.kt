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
}
