package com.zalrobex.weplansdk

enum class CellConnectionStatus(val value: Int) {
    Unknown(-1);

    companion object {
        fun get(value: Int?): CellConnectionStatus = values().firstOrNull { it.value == value } ?: Unknown
    }
}
