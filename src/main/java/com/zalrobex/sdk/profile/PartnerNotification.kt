/*
 * Maps a serialized notification string to its enum value, falling back to None for any string
 * that matches no entry.
 */
package com.zalrobex.sdk.profile

enum class PartnerNotification(val serialization: String) {
    None("none"),
    Start("start"),
    Background("background"),
    Coverage("coverage"),
    Throughput("throughput"),
    ;

    companion object {
        fun get(value: String) =
            values().firstOrNull { it.serialization == value } ?: None
    }
}
