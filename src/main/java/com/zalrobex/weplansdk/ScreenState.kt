package com.zalrobex.weplansdk

enum class ScreenState(val value: Int) {
    UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int?): ScreenState = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
