package com.zalrobex.weplansdk

enum class MediaPlayType(val value: Int) {
    Unknown(-1),
    NoPlay(0),
    Play(1),
    PlayMixed(2);

    companion object {
        fun fromInt(value: Int?): MediaPlayType = values().firstOrNull { it.value == value } ?: Unknown
    }
}
