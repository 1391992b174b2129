package com.zalrobex.weplansdk

enum class PingStatus(val value: Int) {
    NotAvailable(0),
    Default(-1);

    companion object {
        fun fromExitValue(value: Int?): PingStatus = values().firstOrNull { it.value == value } ?: Default
        fun fromValue(value: Int?): PingStatus = values().firstOrNull { it.value == value } ?: Default
    }
}
