package com.pelmelix.m2sdk.testing.viewmodel

import androidx.lifecycle.ViewModel
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import org.koin.core.component.KoinComponent

/**
 * The data quality screen's model; it resolves the repositories from the SDK's container when used.
 */
class TestingViewModel : ViewModel(), KoinComponent {
    private val deviceRepository = DeviceRepositoryLazy(this)
    private val locationRepository = LocationRepositoryLazy(this)
    private val mnsiRepository = MNSIRepositoryLazy(this)

    fun deviceId(): String = deviceRepository().getDeviceInfo().deviceId

    fun lastLocation() = locationRepository().lastLocation

    fun storedRecords(): List<MNSI> = mnsiRepository().getAll()

}
