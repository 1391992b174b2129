package com.pelmelix.m2sdk.business.models

/**
 * A named counter of the SDK's own activity (records collected, bytes sent ...).
 */
data class DataUsageCounter(val timeStamp: Long, val name: String, val value: Long)
