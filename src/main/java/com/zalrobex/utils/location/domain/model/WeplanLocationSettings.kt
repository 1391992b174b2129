package com.zalrobex.utils.location.domain.model

interface WeplanLocationSettings {
    val maxEvents: Int
    val priority: WeplanLocationSettings.LocationPriority
    val intervalInMillis: Long
    val minIntervalInMillis: Long
    val maxIntervalInMillis: Long
    val expirationDurationInMillis: Long
    val maxElapsedTime: Long
}
