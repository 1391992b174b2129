package com.zalrobex.weplansdk

enum class DeviceOrientation(val value: Int) {
    Unknown(-1);

    companion object {
        fun fromValue(value: Int?): DeviceOrientation = values().firstOrNull { it.value == value } ?: Unknown
    }
}
