package com.pelmelix.m2sdk.data_collection.location

import android.content.Context
import android.location.LocationManager

/**
 * The location providers the SDK takes fixes from, in order of preference.
 */
class LocationProvider {
    fun enabledProviders(context: Context): List<String> {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return emptyList()
        return PREFERRED.filter { runCatching { manager.isProviderEnabled(it) }.getOrDefault(false) }
    }

    companion object {
        val PREFERRED = listOf(LocationManager.GPS_PROVIDER, LocationManager.FUSED_PROVIDER, LocationManager.NETWORK_PROVIDER)
    }
}
