package com.zalrobex.weplansdk

enum class ConnectionType2(val value: Int) {
    UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int?): ConnectionType2 = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
