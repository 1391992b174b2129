package com.zalrobex.weplansdk

enum class MediaType(val value: Int) {
    Unknown(-1);

    companion object {
        fun fromInt(value: Int?): MediaType = values().firstOrNull { it.value == value } ?: Unknown
    }
}
