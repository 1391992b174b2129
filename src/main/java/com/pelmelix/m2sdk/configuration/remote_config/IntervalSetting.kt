package com.pelmelix.m2sdk.configuration.remote_config

/**
 * The collection interval, in seconds.
 */
data class IntervalSetting(val seconds: Int)
