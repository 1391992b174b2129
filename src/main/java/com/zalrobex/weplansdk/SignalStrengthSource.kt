package com.zalrobex.weplansdk

enum class SignalStrengthSource(val value: Int) {
    Unknown(-1);

    companion object {
        fun fromValue(value: Int?): SignalStrengthSource = values().firstOrNull { it.value == value } ?: Unknown
        fun from(value: Int?): SignalStrengthSource = values().firstOrNull { it.value == value } ?: Unknown
        fun fromInt(value: Int?): SignalStrengthSource = values().firstOrNull { it.value == value } ?: Unknown
    }
}
