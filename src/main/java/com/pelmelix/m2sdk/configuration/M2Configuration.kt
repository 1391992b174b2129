package com.pelmelix.m2sdk.configuration

/**
 * The host's configuration of the SDK.
 */
class M2Configuration(
    var packageName: String? = null,
    @get:JvmName("isDebug")
    var isDebug: Boolean = false,
    // Whether the SDK may push analytics events; null means not set (treated as off)
    var sdkAnalyticEvent: Boolean? = null
)
