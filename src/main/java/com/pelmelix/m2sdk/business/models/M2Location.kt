package com.pelmelix.m2sdk.business.models

/**
 * A location fix as the SDK stores it with its records.
 */
data class M2Location(
    val time: Long,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float? = null,
    val provider: String? = null,
    val barometricPressure: Float? = null,
    // 0 outdoor .. 100 indoor, when known
    val indoorOutdoorWeight: Int? = null,
    // The location permissions granted when the fix was taken
    val permissions: String? = null
) {
    fun hasAccuracy(): Boolean = accuracy != null
}
