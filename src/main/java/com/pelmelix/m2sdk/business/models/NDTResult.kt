package com.pelmelix.m2sdk.business.models

/**
 * One speed test: throughput in kbit/s and latency in ms.
 */
data class NDTResult(
    val timeStamp: Long,
    val downloadKbps: Double?,
    val uploadKbps: Double?,
    val latencyMs: Double?,
    val server: String?
)
