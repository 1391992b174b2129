package com.zalrobex.weplansdk

enum class MediaKind(val value: Int) {
    Unknown(-1);

    companion object {
        fun fromInt(value: Int?): MediaKind = values().firstOrNull { it.value == value } ?: Unknown
    }
}
