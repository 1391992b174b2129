package com.zalrobex.weplansdk

/** The location client a location came from, by the tag each client puts on it. */
enum class ClientType(val value: String) {
    Unknown("unknown"),
    Gms("gms"),
    Hms("hms");

    companion object {
        fun fromString(value: String?): ClientType = values().firstOrNull { it.value == value } ?: Unknown
    }
}
