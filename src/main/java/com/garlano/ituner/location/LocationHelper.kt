/*
 * Keeps the device's last known coordinates as text in shared preferences and handles the runtime
 * location-permission flow around them. Readers build a GeoPoint from a stored latitude and
 * longitude pair, preferring the GPS pair and falling back to the network pair. Permission
 * requests either show the system dialog or, if access is already granted, refresh straight away.
 * Each refresh asks LocationProvider for a location, writes it under the GPS keys and sends a
 * local LOCATION_UPDATED broadcast. Permission results must be passed to
 * onLocationPermissionResult so the request time is recorded and a granted request triggers a
 * refresh.
 */
package com.garlano.ituner.location

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garlano.coreprovider.location.LocationData
import com.garlano.coreprovider.location.LocationProvider
import com.garlano.ituner.BaseApplication
import com.garlano.itunerlib.StringRes
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal object LocationHelper {
    /**
     * The checks below treat a grant of either entry as enough, so coarse-only access counts as
     * permitted.
     */
    private val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    private val application: Application
        get() = BaseApplication.get

    @JvmStatic
    fun getLocation(): GeoPoint? {
        // The network pair is read only when the GPS pair is missing or fails to parse.
        return getGpsLocation() ?: getNetworkLocation()
    }

    @JvmStatic
    fun getGpsLocation(): GeoPoint? {
        try {
            val latitudeText = PreferenceHelper.getString2(
                application,
                StringRes.pref_key_gps_latitude,
                null,
            )
            val longitudeText = PreferenceHelper.getString2(
                application,
                StringRes.pref_key_gps_longitude,
                null,
            )

            // Both halves must be stored, and a latitude without a longitude gives null rather
            // than a partial point.
            if (latitudeText == null || longitudeText == null) return null
            val latitude = latitudeText.toDouble()
            val longitude = longitudeText.toDouble()
            return GeoPoint(latitude, longitude, GeoPoint.LocationSource.GPS)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun getNetworkLocation(): GeoPoint? {
        try {
            // The elvis returns give the same all-or-nothing rule as the GPS reader, so both keys
            // must be present.
            val latitudeText = PreferenceHelper.getString2(
                application,
                StringRes.pref_key_network_latitude,
                null,
            ) ?: return null

            val longitudeText = PreferenceHelper.getString2(
                application,
                StringRes.pref_key_network_longitude,
                null,
            ) ?: return null

            val latitude = latitudeText.toDouble()
            val longitude = longitudeText.toDouble()
            return GeoPoint(
                latitude,
                longitude,
                GeoPoint.LocationSource.NETWORK_IP,
            )
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean {
        return LOCATION_PERMISSIONS.any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    @JvmStatic
    fun shouldShowPermissionRationale(activity: Activity): Boolean {
        // Once either permission is granted, no rationale applies, so the per-permission rationale
        // query is skipped.
        if (hasLocationPermission(activity)) return false
        return LOCATION_PERMISSIONS.any {
            ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                it,
            )
        }
    }

    @JvmStatic
    fun requestLocationPermission(activity: Activity, requestCode: Int) {
        // If access is already granted, no dialog is shown and the location is refreshed at once.
        if (!hasLocationPermission(activity)) {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, requestCode)
        } else {
            refreshLocation(activity)
        }
    }

    @JvmStatic
    fun requestLocationPermissionFromFragment(fragment: Fragment, requestCode: Int) {
        val context = fragment.requireContext()
        if (!hasLocationPermission(context)) {
            // The fragment's own requestPermissions sends the result to the fragment's callback
            // rather than the activity's.
            fragment.requestPermissions(LOCATION_PERMISSIONS, requestCode)
        } else {
            refreshLocation(context)
        }
    }

    /**
     * Scans the result for either location permission and stops at the first one granted. For
     * example, permissions [COARSE, FINE] with grants [DENIED, GRANTED] skip index 0, find FINE
     * granted at index 1, and refresh.
     */
    fun onLocationPermissionResult(
        activity: Activity,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        var isLocationPermissionResult = false
        var isPermissionGranted = false
        for (locationPermission in LOCATION_PERMISSIONS) {
            val permissionIndex = permissions.indexOf(locationPermission)
            if (permissionIndex != -1) {
                isLocationPermissionResult = true
                if (grantResults[permissionIndex] == PackageManager.PERMISSION_GRANTED) {
                    isPermissionGranted = true
                    break
                }
            }
        }

        // The time is saved for a denied result as well as a granted one, while results that
        // contain no location permission are ignored.
        if (isLocationPermissionResult) {
            saveLastUpdateTime()
            if (isPermissionGranted) {
                refreshLocation(activity)
            }
        }
    }

    private fun refreshLocation(context: Context) {
        // GlobalScope ties the work to no lifecycle, so it keeps running after the caller is gone,
        // and callers cannot wait for it.
        GlobalScope.launch(Dispatchers.IO) {
            // A failed or empty result ends the coroutine without writing anything or sending a
            // broadcast.
            val locationData = LocationProvider.getInstance(context)
                .getLastLocation()
                .getOrNull() ?: return@launch

            saveLocation(context, locationData)
            LocalBroadcaster.send(context, "com.garlano.mytuner.location.LOCATION_UPDATED")
        }
    }

    /**
     * Suspends for up to the given timeout while the provider looks for a fresh fix, and logs a
     * failure without storing anything.
     */
    suspend fun fetchCurrentLocation(context: Context, timeout: Long) {
        val locationProvider = LocationProvider.getInstance(context)
        val result = locationProvider.getCurrentLocation(timeout)
        if (result.isFailure) {
            Timber.e("Error getting current location")
        }
        val locationData = result.getOrNull() ?: return
        // The preference write runs on the IO dispatcher, off the caller's dispatcher.
        withContext(Dispatchers.IO) { saveLocation(context, locationData) }
    }

    private fun saveLocation(context: Context, locationData: LocationData) {
        PreferenceHelper.edit2(context) { it.writeLocation(context, locationData) }
        LocalBroadcaster.send(context, "com.garlano.mytuner.location.LOCATION_UPDATED")
    }

    private fun SharedPreferences.Editor.writeLocation(
        context: Context,
        locationData: LocationData,
    ) {
        putString(
            context.getString(StringRes.pref_key_gps_latitude),
            locationData.latitude.toString(),
        )
        putString(
            context.getString(StringRes.pref_key_gps_longitude),
            locationData.longitude.toString(),
        )
    }

    private fun saveLastUpdateTime() {
        val currentTimeMillis = System.currentTimeMillis()
        // Stores the current time as epoch milliseconds under the permission-time key.
        PreferenceHelper.putLong(application, StringRes.pref_key_location_permission_time, currentTimeMillis)
    }
}
