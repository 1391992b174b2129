package com.zalrobex.weplansdk

enum class AlarmIntervalType(val value: Int) {
    Default(-1);

    companion object {
        fun fromValue(value: Int?): AlarmIntervalType = values().firstOrNull { it.value == value } ?: Default
    }
}
