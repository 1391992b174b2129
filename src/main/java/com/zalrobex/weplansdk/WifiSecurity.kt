package com.zalrobex.weplansdk

enum class WifiSecurity(val value: Int) {
    UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int?): WifiSecurity = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
