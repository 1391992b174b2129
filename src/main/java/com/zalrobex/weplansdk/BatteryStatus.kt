package com.zalrobex.weplansdk

enum class BatteryStatus(val value: Int) {
    UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int?): BatteryStatus = values().firstOrNull { it.value == value } ?: UNKNOWN
        fun from(value: Int?): BatteryStatus = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
