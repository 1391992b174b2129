package com.pelmelix.m2sdk.business.repositories

import android.content.Context
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.LocationIngestionApiClient
import com.pelmelix.m2sdk.database.daos.LocationDao

/**
 * Stored locations; the last one is what new records are placed with.
 */
class LocationRepository(
    private val locationDao: LocationDao,
    private val locationIngestionApiClient: LocationIngestionApiClient,
    private val context: Context
) {
    private var testing = false

    @Volatile
    var lastLocation: M2Location? = null
        private set

    fun setTesting(testing: Boolean) {
        this.testing = testing
    }

    fun saveLocation(location: M2Location) {
        lastLocation = location
        locationDao.insert(location)
    }

    fun getLocations(): List<M2Location> = locationDao.getAll()

    fun wipe() {
        lastLocation = null
        locationDao.deleteAll()
    }
}
