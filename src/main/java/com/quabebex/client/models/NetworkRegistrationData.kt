/*
 * Immutable network registration record that kotlinx.serialization can encode and decode, holding
 * services as strings and optional data-specific details.
 */
package com.quabebex.client.models

import kotlinx.serialization.Serializable

/**
 * The plugin requires DataSpecificRegistrationInfo to be serializable too; dataSpecificInfo may be
 * null.
 */
@Serializable
data class NetworkRegistrationData(
    val domain: String,
    val transportType: String,
    val accessNetworkTechnology: String,
    val availableServices: List<String>,
    val dataSpecificInfo: DataSpecificRegistrationInfo?,
    val nrState: String
)
