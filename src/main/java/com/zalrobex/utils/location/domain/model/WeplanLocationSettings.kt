package com.zalrobex.utils.location.domain.model

import com.zalrobex.weplansdk.GsonFactory

interface WeplanLocationSettings {
    val maxEvents: Int
    val priority: WeplanLocationSettings.LocationPriority
    val intervalInMillis: Long
    val minIntervalInMillis: Long
    val maxIntervalInMillis: Long
    val expirationDurationInMillis: Long
    val maxElapsedTime: Long

    fun toJsonString(): String =
        GsonFactory.create(listOf(WeplanLocationSettings::class.java)).toJson(this, WeplanLocationSettings::class.java)

    /** How hard the location client may work for a fix; value is what the settings JSON holds. */
    enum class LocationPriority(val value: Int) {
        NoPower(0),
        LowPower(1),
        BalancedPowerAccuracy(2),
        HighAccuracy(3);

        companion object {
            fun get(value: Int): LocationPriority = values().firstOrNull { it.value == value } ?: Default.priority
        }
    }

    /** A balanced fix every minute, with no limit of events, time or age. */
    object Default : WeplanLocationSettings {
        override val maxEvents: Int = Int.MAX_VALUE
        override val priority: WeplanLocationSettings.LocationPriority = LocationPriority.BalancedPowerAccuracy
        override val intervalInMillis: Long = 60000L
        override val minIntervalInMillis: Long = 30000L
        override val maxIntervalInMillis: Long = 120000L
        override val expirationDurationInMillis: Long = Long.MAX_VALUE
        override val maxElapsedTime: Long = Long.MAX_VALUE
    }
}
