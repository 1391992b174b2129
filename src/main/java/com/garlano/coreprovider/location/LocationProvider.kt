package com.garlano.coreprovider.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * The device's last known and current location. Without location permission both answer a failed
 * Result holding [locationPermissionException]; a missing fix is success(null).
 */
interface LocationProvider {

    suspend fun getLastLocation(): Result<LocationData?>

    suspend fun getCurrentLocation(
        timeoutMs: Long,
        maxUpdateAgeMillis: Long = DEFAULT_MAX_UPDATE_AGE_MILLIS
    ): Result<LocationData?>

    companion object {
        /** A fix up to one minute old counts as current. */
        const val DEFAULT_MAX_UPDATE_AGE_MILLIS: Long = 60_000L

        /** The Play services (fused) provider. */
        @JvmStatic
        fun getInstance(context: Context): LocationProvider =
            FusedLocationProvider(context.applicationContext ?: context)

        /** Coarse or fine location permission is granted. */
        @JvmStatic
        fun hasLocationPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
