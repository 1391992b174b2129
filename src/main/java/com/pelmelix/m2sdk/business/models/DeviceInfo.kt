package com.pelmelix.m2sdk.business.models

/**
 * The device as the SDK registers it with the server.
 */
data class DeviceInfo(
    val deviceId: String,
    val manufacturer: String?,
    val model: String?,
    val osVersion: Int,
    val packageName: String?
)
