package com.zalrobex.weplansdk

enum class ErrorCode(val value: Int) {
    UNKNOWN(-1);

    companion object {
        fun get(value: Int?): ErrorCode = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
