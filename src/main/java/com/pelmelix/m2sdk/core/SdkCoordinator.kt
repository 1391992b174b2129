package com.pelmelix.m2sdk.core

import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NDTRepository
import com.pelmelix.m2sdk.business.repositories.NoSignalMNSIRepository
import com.pelmelix.m2sdk.business.repositories.WifiRepository
import com.pelmelix.m2sdk.features.badsignals.BadSignalsRepository

/**
 * Holds the SDK's stores together, for the operations that span all of them.
 */
class SdkCoordinator(
    val locationRepository: LocationRepository,
    val mnsiRepository: MNSIRepository,
    val noSignalMNSIRepository: NoSignalMNSIRepository,
    val wifiRepository: WifiRepository,
    val ndtRepository: NDTRepository,
    val badSignalsRepository: BadSignalsRepository,
    val deviceRepository: DeviceRepository
) {
    /** Deletes every stored record. */
    fun wipeAllData() {
        locationRepository.wipe()
        mnsiRepository.wipe()
        noSignalMNSIRepository.wipe()
        wifiRepository.wipe()
        ndtRepository.wipe()
        badSignalsRepository.wipe()
    }
}
