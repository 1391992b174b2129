package com.zalrobex.weplansdk

enum class CellSource(val value: Int) {
    Unknown(-1);

    companion object {
        fun from(value: Int?): CellSource = values().firstOrNull { it.value == value } ?: Unknown
        fun fromValue(value: Int?): CellSource = values().firstOrNull { it.value == value } ?: Unknown
    }
}
