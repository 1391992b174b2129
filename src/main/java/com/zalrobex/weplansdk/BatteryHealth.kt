package com.zalrobex.weplansdk

enum class BatteryHealth(val value: Int) {
    Unknown(-1);

    companion object {
        fun fromValue(value: Int?): BatteryHealth = values().firstOrNull { it.value == value } ?: Unknown
    }
}
