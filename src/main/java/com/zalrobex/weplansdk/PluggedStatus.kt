package com.zalrobex.weplansdk

enum class PluggedStatus(val value: Int) {
    Unknown(-1);

    companion object {
        fun fromValue(value: Int?): PluggedStatus = values().firstOrNull { it.value == value } ?: Unknown
    }
}
