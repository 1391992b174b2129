package com.zalrobex.weplansdk

enum class WifiStandard(val value: Int) {
    WS_UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int?): WifiStandard = values().firstOrNull { it.value == value } ?: WS_UNKNOWN
    }
}
