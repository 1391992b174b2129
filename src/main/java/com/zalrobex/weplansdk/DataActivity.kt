package com.zalrobex.weplansdk

enum class DataActivity(val value: Int) {
    UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int?): DataActivity = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
