package com.zalrobex.weplansdk

enum class PreferredNetwork(val value: Int) {
    Unknown(-1);

    companion object {
        fun fromValue(value: Int?): PreferredNetwork = values().firstOrNull { it.value == value } ?: Unknown
    }
}
