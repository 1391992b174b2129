package com.garlano.coreprovider.location

import android.location.Location

/**
 * A location fix: coordinates in degrees, accuracy in metres (null when unknown), the fix time in
 * epoch milliseconds and the provider that gave it.
 */
data class LocationData(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float?,
    val time: Long,
    val provider: String?
)

fun Location.toLocationData(): LocationData = LocationData(
    latitude = latitude,
    longitude = longitude,
    accuracy = if (hasAccuracy()) accuracy else null,
    time = time,
    provider = provider
)

/** The failure answered when no location permission is granted. */
fun locationPermissionException(): SecurityException =
    SecurityException("Location permission (coarse or fine) is not granted")
