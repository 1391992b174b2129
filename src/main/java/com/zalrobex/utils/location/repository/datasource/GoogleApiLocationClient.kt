/*
 * Implements the location client on Google Play services' fused location provider. One lazily
 * created LocationCallback is registered with the provider. It relays results and availability
 * changes to whichever ApiLocationCallback was last passed to requestLocationUpdates and kept in
 * the callback field. removeLocationUpdates clears that field and unregisters the relay. Platform
 * locations and results are wrapped into the app's domain types, tagged with the client name, and
 * app settings are mapped into a LocationRequest.
 */
package com.zalrobex.utils.location.repository.datasource

import android.content.Context
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings.LocationPriority
import com.zalrobex.utils.location.repository.WrappedLocation
import com.zalrobex.utils.logger.Logger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks

internal class GoogleApiLocationClient(context: Context) :
    ApiLocationClient<LocationResult> {

    companion object {
        /**
         * The tag reported by clientTag and attached to every WrappedLocation created in this
         * class.
         */
        private const val CLIENT = "gms"
    }

    private val client: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Registering the same relay on each request lets the provider replace the earlier request
     * instead of opening a second stream, and lets removeLocationUpdates unregister it.
     */
    private val clientLocationCallback: LocationCallback by lazy {
        // Relays Google callbacks to the currently registered callback
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                callback?.onLocationResult(locationResult)
            }

            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                callback?.onLocationAvailabilityChange(locationAvailability.isLocationAvailable)
            }
        }
    }

    /**
     * Set by requestLocationUpdates and cleared by removeLocationUpdates. While it is null, relay
     * events are dropped.
     */
    internal var callback: ApiLocationCallback<LocationResult>? = null

    /**
     * Blocks the calling thread until the last-location task finishes. Tasks.await throws if it is
     * called on the main thread. A null location stays null.
     */
    override val lastLocation: WeplanLocation?
        get() = Tasks.await(client.lastLocation)?.let {
            WrappedLocation(it, CLIENT)
        }

    /**
     * Does the same blocking wait inside doAsync, then delivers the location, which may be null,
     * through uiThread.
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

    override fun wrap(
        result: LocationResult,
        weplanLocationSettings: WeplanLocationSettings
    ): WeplanLocationResultReadable = WrappedGoogleLocationResult(result, weplanLocationSettings)

    /**
     * Exposes a Google LocationResult through the domain interface, keeping the settings that were
     * current when the result was wrapped. Conversion of its locations is deferred until first
     * access.
     */
    class WrappedGoogleLocationResult(
        lr: LocationResult,
        override val settings: WeplanLocationSettings
    ) : WeplanLocationResultReadable {

        // Converted once, on first access. A null platform location is logged and yields null.
        override val lastLocation: WeplanLocation? by lazy {
            lr.lastLocation?.let {
                WrappedLocation(it, CLIENT)
            } ?: run {
                Logger.info("Null Location, would crash here!")
                null
            }
        }

        override val locationList: List<WeplanLocation> by lazy { lr.locations.map { WrappedLocation(it, CLIENT) } }
    }

    override val clientTag: String
        get() = CLIENT

    /**
     * A null availability result counts as unavailable.
     */
    override fun isLocationAvailable(): Boolean =
        client.locationAvailability.result?.isLocationAvailable ?: false

    /**
     * The passed callback is not compared with the stored one. The field is cleared and the shared
     * relay is unregistered in every case.
     */
    override fun removeLocationUpdates(locationCallback: ApiLocationCallback<LocationResult>) {
        callback = null
        client.removeLocationUpdates(clientLocationCallback)
    }

    /**
     * The callback is stored before registering, so the relay can reach it from the first event. A
     * null Looper makes the provider deliver callbacks on the calling thread's looper, which is
     * why the repository calls this through uiThread.
     */
    override fun requestLocationUpdates(
        weplanLocationSettings: WeplanLocationSettings,
        locationCallBack: ApiLocationCallback<LocationResult>
    ) {
        Logger.info("Request Location Updates -> ${weplanLocationSettings.toJsonString()}")
        callback = locationCallBack
        client.requestLocationUpdates(weplanLocationSettings.toLocationRequest(), clientLocationCallback, null)
    }

    // Mapping
    private fun WeplanLocationSettings.toLocationRequest(): LocationRequest =
        LocationRequest.create()
            .setPriority(priority.toLocationRequestPriority())
            .setInterval(intervalInMillis)
            .setMaxWaitTime(maxIntervalInMillis)
            .setFastestInterval(minIntervalInMillis)
            .setNumUpdates(maxEvents)
            .setExpirationDuration(expirationDurationInMillis)

    /**
     * Maps each of the four app priorities one-to-one onto a LocationRequest priority constant.
     * The when has no else branch, so a new enum value fails compilation here.
     */
    private fun WeplanLocationSettings.LocationPriority.toLocationRequestPriority(): Int =
        when (this) {
            LocationPriority.NoPower -> LocationRequest.PRIORITY_NO_POWER
            LocationPriority.LowPower -> LocationRequest.PRIORITY_LOW_POWER
            LocationPriority.BalancedPowerAccuracy -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            LocationPriority.HighAccuracy -> LocationRequest.PRIORITY_HIGH_ACCURACY
        }
}
