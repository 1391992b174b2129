package com.pelmelix.m2sdk.configuration.remote_config

/**
 * The switches of each data type the SDK handles.
 */
data class FlagGroup(
    val mnsi: FeatureFlag,
    val noSignal: FeatureFlag,
    val wifi: FeatureFlag,
    val ndt: FeatureFlag,
    val location: FeatureFlag,
    val badSignals: FeatureFlag,
    val device: FeatureFlag,
    val crash: FeatureFlag,
    val monitorStats: FeatureFlag
)
