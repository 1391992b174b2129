package com.pelmelix.m2sdk.configuration.remote_config

/**
 * Whether crowd-sourced sharing and transmission are on (null: not set).
 */
data class BooleanSetting(val crowdSourceSharing: Boolean?, val transmission: Boolean?)
