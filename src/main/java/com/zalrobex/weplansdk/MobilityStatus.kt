package com.zalrobex.weplansdk

enum class MobilityStatus(val value: Int) {
    UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int?): MobilityStatus = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
