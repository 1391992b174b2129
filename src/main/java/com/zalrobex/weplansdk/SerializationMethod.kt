package com.zalrobex.weplansdk

enum class SerializationMethod(val value: Int) {
    Unknown(-1),
    AsArrayEvents(0),
    AsBatch(1);

    companion object {
        fun from(value: Int?): SerializationMethod = values().firstOrNull { it.value == value } ?: Unknown
    }
}
