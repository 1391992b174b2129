package com.zalrobex.weplansdk

enum class MediaCategory(val value: Int) {
    Unknown(-1);

    companion object {
        fun fromInt(value: Int?): MediaCategory = values().firstOrNull { it.value == value } ?: Unknown
    }
}
