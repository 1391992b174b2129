package com.quabebex.client.models

import kotlinx.serialization.Serializable

/**
 * Serialized keys are the property names as written, so renaming a property changes its field name
 * in the output. The nullable fields have no defaults, so every constructor call must pass each
 * one, even as null.
 */
@Serializable
internal data class SensorData(
    /** The Partner ID */
    val PartnerId: String?,
    /** The user's android version */
    val AndroidVersion: String,
    /** The user's android api version */
    val AndroidApiVersion: Int,
    /** The SDK version */
    val SdkVersion: String,
    /** The Installation ID */
    val InstallationId: String,
    /** The time of the SensorData update */
    val SensorTime: String,
    /** User's latitude */
    val Latitude: Double?,
    /** User's longitude */
    val Longitude: Double?,
    /** User's horizontal accuracy */
    val HorizontalAccuracy: Float?,
    /** User's altitude */
    val Altitude: Double?,
    /** User's vertical accuracy */
    val VerticalAccuracy: Float?,
    /** An override for the network type */
    val NetworkOverride: String?,
    /** The user's current cell info data */
    val CellInfos: List<CustomCellInfo>?,
    /** The user's network registration state information */
    val NetworkRegistrationInfo: NetworkRegistrationData?,
)
