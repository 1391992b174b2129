package com.zalrobex.weplansdk

enum class VideoQuality(val value: String) {
    Default("default");

    companion object {
        fun fromValue(value: String?): VideoQuality = values().firstOrNull { it.value == value } ?: Default
        fun fromQualityName(value: String?): VideoQuality = values().firstOrNull { it.value == value } ?: Default
    }
}
