package com.pelmelix.m2sdk.data_collection.network

import android.content.Context
import android.telephony.ServiceState
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NoSignalMNSIRepository
import com.pelmelix.m2sdk.data_collection.WifiUsageTracker
import com.pelmelix.m2sdk.data_collection.location.LocationCollector2
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilderInput
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoCollector
import com.pelmelix.m2sdk.speed_test.SpeedTestManager

/**
 * Collects and stores the network records: the cell record of each telephony input (or a
 * no-signal record when the device is out of service), and the data usage intervals.
 */
class NetworkCollector(
    private val context: Context,
    private val mnsiRepository: MNSIRepository,
    private val mnsiRepositoryED: NoSignalMNSIRepository,
    private val cellInfoCollector: CellInfoCollector,
    private val locationRepository: LocationRepository,
    private val locationCollector2: LocationCollector2,
    private val wifiUsageTracker: WifiUsageTracker,
    private val speedTestManager: SpeedTestManager
) {
    private var lastInput: MnsiBuilderInput? = null
    private var lastRecord: MNSI? = null

    /** Builds the cell record of the input and stores it; returns it, or null when none was usable. */
    @Synchronized
    fun collectCell(input: MnsiBuilderInput): MNSI? {
        val location = locationRepository.lastLocation ?: locationCollector2.lastKnownLocation(context)
        val chosen = cellInfoCollector.collect(input, location, lastInput, lastRecord)
        if (chosen == null) {
            if (input.serviceState != null && input.serviceState.state != ServiceState.STATE_IN_SERVICE) {
                val noSignal = MNSI().apply {
                    timeStamp = input.timestamp
                    stateVoice = input.serviceState.state
                    latitude = location?.latitude
                    longitude = location?.longitude
                    locationTimeStamp = location?.time
                }
                mnsiRepositoryED.save(noSignal)
            }
            return null
        }
        val record = chosen.second
        mnsiRepository.save(record)
        lastInput = input
        lastRecord = record
        return record
    }

    /** Closes a data usage interval (see WifiUsageTracker). */
    fun collectDataUsage() {
        wifiUsageTracker.calculateDataUsage()
    }

    /** Keeps the location and, with a telephony input, collects the cell record there. */
    fun onLocation(location: M2Location, input: MnsiBuilderInput?): MNSI? {
        locationRepository.saveLocation(location)
        return input?.let { collectCell(it) }
    }

    fun runSpeedTest(url: String) = speedTestManager.runDownloadTest(url)
}
