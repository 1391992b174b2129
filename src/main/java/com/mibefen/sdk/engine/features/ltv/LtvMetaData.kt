package com.mibefen.sdk.engine.features.ltv

/**
 * What an LTV report says about the app's use besides its ads: foreground seconds since the last
 * report, when that period started, when the app was last in the foreground, and the threshold
 * (ms away) that triggered the report.
 */
data class LtvMetaData(
    val foregroundSeconds: Int,
    val startTimestamp: Long,
    val lastForegroundTimestamp: Long,
    val thresholdMillis: Long,
)
