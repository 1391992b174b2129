package com.pelmelix.m2sdk.configuration.remote_config

/**
 * Collection limits: minimum distance (m) and time (ms) between location-triggered records.
 */
data class CollectionSettings(
    val minDistanceMeters: Float = 50f,
    val minTimeMs: Long = 60_000
)
