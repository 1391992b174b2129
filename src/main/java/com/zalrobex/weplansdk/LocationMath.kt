package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object LocationMath {
    private const val EARTH_RADIUS_METERS = 6371008.8

    /** Great-circle (haversine) distance between two locations, in metres. */
    fun getDistance(a: LocationReadable, b: LocationReadable): Float {
        val dLat = Math.toRadians(b.latitude - a.latitude)
        val dLon = Math.toRadians(b.longitude - a.longitude)
        val h = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLon / 2) * sin(dLon / 2)
        return (2 * EARTH_RADIUS_METERS * atan2(sqrt(h), sqrt(1 - h))).toFloat()
    }
}
