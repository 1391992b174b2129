package com.pelmelix.m2sdk.configuration.remote_config

/**
 * The location providers to use, in order of preference.
 */
data class LocationProviders(val providers: MutableList<String>)
