package com.pelmelix.m2sdk.configuration.remote_config

/**
 * Limits that apply while the server sends none: records kept and their maximum age.
 */
data class DefaultSettings(
    val maxStoredRecords: Int = 10_000,
    val maxRecordAgeDays: Int = 7
)
