package com.pelmelix.m2sdk.data_collection.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Receives location updates (LocationManager.KEY_LOCATION_CHANGED) and stores them.
 */
class LocationSDKReceiver : BroadcastReceiver(), KoinComponent {
    private val locationRepository: LocationRepository by inject()

    override fun onReceive(context: Context, intent: Intent?) {
        @Suppress("DEPRECATION")
        val location = intent?.getParcelableExtra<Location>(LocationManager.KEY_LOCATION_CHANGED) ?: return
        locationRepository.saveLocation(
            M2Location(
                time = location.time,
                latitude = location.latitude,
                longitude = location.longitude,
                accuracy = if (location.hasAccuracy()) location.accuracy else null,
                provider = location.provider
            )
        )
    }
}
