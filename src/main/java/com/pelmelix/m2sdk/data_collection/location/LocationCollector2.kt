package com.pelmelix.m2sdk.data_collection.location

import android.content.Context
import android.location.LocationManager
import com.pelmelix.m2sdk.business.models.M2Location

/**
 * Reads the newest fix the location service already has (no new request); null without
 * permission or fix.
 */
class LocationCollector2 {
    fun lastKnownLocation(context: Context): M2Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return try {
            manager.getProviders(true)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
                ?.let { M2Location(it.time, it.latitude, it.longitude, if (it.hasAccuracy()) it.accuracy else null, it.provider) }
        } catch (e: SecurityException) {
            null
        }
    }
}
