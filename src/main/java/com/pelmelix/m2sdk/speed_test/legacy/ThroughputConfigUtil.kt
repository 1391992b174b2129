package com.pelmelix.m2sdk.speed_test.legacy

import android.content.Context
import com.pelmelix.m2sdk.business.models.NDTResult
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NDTRepository
import com.pelmelix.m2sdk.data_collection.location.LocationCollector2
import com.pelmelix.m2sdk.speed_test.SpeedTestNDTApiClient

/**
 * When a speed test is due, and where its results go.
 */
class ThroughputConfigUtil(
    private val ndtRepository: NDTRepository,
    private val mnsiRepository: MNSIRepository,
    private val speedTestNDTApiClient: SpeedTestNDTApiClient,
    private val locationCollector2: LocationCollector2,
    private val context: Context
) {
    /** A test is due when none ran within the interval and the device has a location to place it. */
    fun isTestDue(now: Long = System.currentTimeMillis()): Boolean {
        val last = ndtRepository.getAll().maxOfOrNull { it.timeStamp } ?: 0L
        return now - last >= MIN_INTERVAL_MS && locationCollector2.lastKnownLocation(context) != null
    }

    fun record(result: NDTResult) {
        ndtRepository.save(result)
    }

    companion object {
        const val MIN_INTERVAL_MS = 6 * 60 * 60 * 1000L
    }
}
