package com.zalrobex.weplansdk

enum class VideoEndReason(val value: Int) {
    Unknown(-1);

    companion object {
        fun fromValue(value: Int?): VideoEndReason = values().firstOrNull { it.value == value } ?: Unknown
    }
}
