package com.pelmelix.m2sdk.business.models

/**
 * Bytes sent and received over one collection interval; type 0 mobile, 1 total.
 */
data class WifiUsage(
    val timeStamp: Long,
    val type: Int,
    val tx: Long,
    val rx: Long
)
