package com.zalrobex.weplansdk

enum class TriggerType(val value: Int) {
    Unknown(-1);

    companion object {
        fun fromValue(value: Int?): TriggerType = values().firstOrNull { it.value == value } ?: Unknown
    }
}
