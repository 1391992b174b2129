package com.zalrobex.weplansdk

enum class NrBand(val value: Int) {
    BAND_UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int?): NrBand = values().firstOrNull { it.value == value } ?: BAND_UNKNOWN
    }
}
