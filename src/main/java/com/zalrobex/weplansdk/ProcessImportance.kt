package com.zalrobex.weplansdk

enum class ProcessImportance(val value: Int) {
    UNKNOWN(-1);

    companion object {
        fun from(value: Int?): ProcessImportance = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
