package com.zalrobex.weplansdk

enum class PlayerState(val value: Int) {
    Unknown(-1),
    Buffering(0),
    Playing(1);

    companion object {
        fun fromValue(value: Int?): PlayerState = values().firstOrNull { it.value == value } ?: Unknown
    }
}
