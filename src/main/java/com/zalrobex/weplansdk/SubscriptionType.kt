package com.zalrobex.weplansdk

enum class SubscriptionType(val value: Int) {
    Unknown(-1);

    companion object {
        fun fromValue(value: Int?): SubscriptionType = values().firstOrNull { it.value == value } ?: Unknown
    }
}
