package com.zalrobex.weplansdk

enum class DataSaverMode(val value: Int) {
    Unknown(-1);

    companion object {
        fun fromValue(value: Int?): DataSaverMode = values().firstOrNull { it.value == value } ?: Unknown
    }
}
