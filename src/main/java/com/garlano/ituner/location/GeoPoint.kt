package com.garlano.ituner.location

/**
 * A stored position and where it came from: a device fix, or an estimate from the network or IP.
 */
data class GeoPoint(
    val latitude: Double,
    val longitude: Double,
    val source: LocationSource,
) {
    enum class LocationSource { GPS, NETWORK_IP }
}
