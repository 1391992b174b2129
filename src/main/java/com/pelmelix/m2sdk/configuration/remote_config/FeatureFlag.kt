package com.pelmelix.m2sdk.configuration.remote_config

/**
 * One data type's switches: whether it is on, collected, and sent.
 */
data class FeatureFlag(
    val enabled: Boolean,
    val collectionEnabled: Boolean,
    val transmissionEnabled: Boolean
)
