package com.zalrobex.weplansdk

enum class ParamValueType(val value: Int) {
    StringValue(0),
    LongValue(1),
    Unknown(-1);

    companion object {
        fun fromValue(value: Int?): ParamValueType = values().firstOrNull { it.value == value } ?: Unknown
    }
}
