/*
 * Adapts the Huawei fused location provider to the app's ApiLocationClient contract and tags every
 * location it produces with the "hms" client name. Callers start updates with
 * requestLocationUpdates, which stores one ApiLocationCallback. A single shared forwarding
 * callback then passes each non-null result to whatever callback is stored, until
 * removeLocationUpdates clears it and unregisters. App settings become a LocationRequest by
 * copying the priority and timing fields across one to one. Last-location reads block on the
 * provider task, either on the caller's thread or on a background thread that delivers the result
 * on the UI thread.
 */
package com.zalrobex.utils.location.repository.datasource

import android.content.Context
import android.os.Looper
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings.LocationPriority.BalancedPowerAccuracy
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings.LocationPriority.HighAccuracy
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings.LocationPriority.LowPower
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings.LocationPriority.NoPower
import com.zalrobex.utils.location.repository.WrappedLocation
import com.huawei.hmf.tasks.Tasks
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices

class HuaweiApiLocationClient(
    context: Context
) : ApiLocationClient<LocationResult> {

    private val client: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Holds only one consumer at a time: a second requestLocationUpdates replaces the first, and
     * results that arrive after removal are dropped because this is null.
     */
    private var callback: ApiLocationCallback<LocationResult>? = null

    // Forwards location results from the fused client to the currently registered callback
    private val clientLocationCallback: LocationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult?.let { callback?.onLocationResult(it) }
            }
        }
    }

    override val lastLocation: WeplanLocation? get() {
        // Tasks.await blocks the calling thread until the provider task completes; a null location
        // gives null instead of a wrapper.
        val location = Tasks.await(client.lastLocation) ?: return null
        return WrappedLocation(location, CLIENT)
    }

    /**
     * Does the same blocking read inside doAsync, then hands the result, which may be null, to the
     * callback through uiThread.
     */
    override fun getLastLocation(callback: WeplanLocationCallback) {
        doAsync {
            val location = Tasks.await(client.lastLocation)?.let {
                WrappedLocation(it, CLIENT)
            }

            uiThread {
                callback.onLatestLocationAvailable(location)
            }
        }
    }

    override fun wrap(result: LocationResult, weplanLocationSettings: WeplanLocationSettings): WeplanLocationResultReadable
            = WrappedHuaweiLocationResult(result, weplanLocationSettings)

    /**
     * Wraps Huawei locations lazily, so each one is converted only on first access and then
     * reused.
     */
    class WrappedHuaweiLocationResult(
            locationResult: LocationResult,
            override val settings: WeplanLocationSettings
    ) : WeplanLocationResultReadable {

        private val location: WeplanLocation by lazy {
            WrappedLocation(locationResult.lastLocation, CLIENT)
        }

        private val locations: List<WeplanLocation> by lazy {
            locationResult.locations.map { WrappedLocation(it, CLIENT) }
        }

        override val lastLocation: WeplanLocation? get() = location

        override val locationList: List<WeplanLocation> get() = locations
    }

    /**
     * Copies settings field by field, so the maximum interval becomes maxWaitTime and maxEvents
     * caps the number of updates.
     */
    private fun WeplanLocationSettings.toLocationRequest(): LocationRequest {
        val request = LocationRequest()
        request.priority = toLocationRequestPriority(priority)
        request.interval = intervalInMillis
        request.maxWaitTime = maxIntervalInMillis
        request.fastestInterval = minIntervalInMillis
        request.numUpdates = maxEvents
        request.setExpirationDuration(expirationDurationInMillis)

        return request
    }

    private fun toLocationRequestPriority(priority: WeplanLocationSettings.LocationPriority): Int
        = when (priority) {
            NoPower -> LocationRequest.PRIORITY_NO_POWER
            BalancedPowerAccuracy -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            LowPower -> LocationRequest.PRIORITY_LOW_POWER
            HighAccuracy -> LocationRequest.PRIORITY_HIGH_ACCURACY
        }

    override val clientTag: String
        get() = CLIENT

    override fun isLocationAvailable(): Boolean {
        // Reads the availability task's result without awaiting it; a null result or null
        // availability gives false.
        return client.locationAvailability.result?.isLocationAvailable ?: false
    }

    override fun removeLocationUpdates(locationCallback: ApiLocationCallback<LocationResult>) {
        callback = null
        // Unregisters the shared forwarding callback, because that is the only object ever passed
        // to the provider.
        client.removeLocationUpdates(clientLocationCallback)
    }

    override fun requestLocationUpdates(
        weplanLocationSettings: WeplanLocationSettings,
        locationCallBack: ApiLocationCallback<LocationResult>
    ) {
        callback = locationCallBack
        // The consumer is stored before registering, so the first result already finds it; results
        // are delivered on the calling thread's looper.
        client.requestLocationUpdates(weplanLocationSettings.toLocationRequest(), clientLocationCallback, Looper.myLooper())
    }

    companion object {
        /**
         * Stamped on every WrappedLocation and exposed as clientTag.
         */
        private const val CLIENT = "hms"
    }
}
