package com.zalrobex.weplansdk

/** The Wi-Fi band of a frequency (MHz). */
enum class WifiBand(val value: Int) {
    Unknown(-1),
    Band2_4GHz(0),
    Band5GHz(1),
    Band6GHz(2);

    companion object {
        fun fromFrequency(frequency: Int): WifiBand = when (frequency) {
            in 2400..2500 -> Band2_4GHz
            in 5925..7125 -> Band6GHz
            in 4900..5900 -> Band5GHz
            else -> Unknown
        }
    }
}
