package com.zalrobex.weplansdk

enum class CallType(val value: Int) {
    None(-1);

    companion object {
        fun fromValue(value: Int?): CallType = values().firstOrNull { it.value == value } ?: None
    }
}
