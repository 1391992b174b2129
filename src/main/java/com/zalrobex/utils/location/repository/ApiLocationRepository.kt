/*
 * Adapts a generic location client into the app's location repository, with listener registration,
 * location reads and update requests gated on the delegated permission checker. Listeners share
 * one list. The first listener added starts client updates. Results pass through a single lazy
 * callback that wraps each raw result with the current settings and fans it out to all listeners.
 * Removing the last listener stops updates. Settings are loaded once from the data source and
 * cached until updateSettings replaces them.
 */
package com.zalrobex.utils.location.repository

import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.location.domain.WeplanLocationRepository
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultListener
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.repository.datasource.ApiLocationCallback
import com.zalrobex.utils.location.repository.datasource.ApiLocationClient
import com.zalrobex.utils.location.repository.datasource.ClientPermissionChecker
import com.zalrobex.utils.location.repository.datasource.LocationSettingsDataSource
import com.zalrobex.utils.logger.Logger

internal class ApiLocationRepository<T>(
    private val permissionChecker: ClientPermissionChecker,
    internal val client: ApiLocationClient<T>,
    private val locationSettingsDataSource: LocationSettingsDataSource<WeplanLocationSettings>)
    : WeplanLocationRepository, ClientPermissionChecker by permissionChecker {

    /**
     * Stays null until currentSettings first loads from the data source or updateSettings stores a
     * value.
     */
    private var cachedSettings: WeplanLocationSettings? = null
    private val listeners: MutableList<WeplanLocationResultListener> by lazy { mutableListOf() }
    /**
     * Created once, so the same instance is passed to both requestLocationUpdates and
     * removeLocationUpdates. Each result is wrapped with currentSettings as it is at delivery
     * time.
     */
    private val locationCallback: ApiLocationCallback<T> by lazy {
        // Forwards client results to every registered listener
        object : ApiLocationCallback<T> {
            override fun onLocationResult(locationResult: T) {
                val result = client.wrap(locationResult, currentSettings)
                listeners.forEach { it.onLocationResult(result) }
            }

            override fun onLocationAvailabilityChange(locationAvailable: Boolean) {
                listeners.forEach { it.onLocationAvailabilityChange(locationAvailable) }
            }
        }
    }

    /**
     * Without permission the listener is dropped, not queued. Only the change from zero to one
     * listener requests updates; later listeners share the running stream. A listener added twice
     * is stored twice and receives each result twice.
     */
    override fun addLocationListener(listener: WeplanLocationResultListener) {
        if (hasLocationPermission()) {
            listeners.add(listener)
            if (listeners.size == 1) {
                // Settings are read inside the doAsync block, where a cache miss reads the data
                // source. The client request itself is issued through uiThread.
                doAsync {
                    val settings = currentSettings
                    Logger.tag("ProfiledLocation").info("Requesting Location updates (first)")
                    uiThread {
                        client.requestLocationUpdates(settings, locationCallback)
                    }
                }
            }
        }
    }

    /**
     * Returns null without permission. Otherwise it reads the client's lastLocation, which for the
     * Google client waits on a task with Tasks.await.
     */
    override fun getLastLocation(): WeplanLocation? =
        if (hasLocationPermission()) {
            client.lastLocation
        } else null

    /**
     * Without permission the callback receives null at once, on the calling thread.
     */
    override fun getLastLocation(callback: WeplanLocationCallback) {
        if (hasLocationPermission()) {
            client.getLastLocation(callback)
        } else {
            callback.onLatestLocationAvailable(null)
        }
    }

    override val clientTag: String
        get() = client.clientTag

    /**
     * Synchronized so that concurrent first reads load from the data source once and then share
     * the cached value.
     */
    override val currentSettings: WeplanLocationSettings
        @Synchronized get() =
            cachedSettings
                ?: locationSettingsDataSource.get().also { cachedSettings = it }

    override fun hasLocationPermission(): Boolean =
        permissionChecker.hasLocationPermission()

    override fun isLocationAvailable(): Boolean =
        if (hasLocationPermission()) {
            client.isLocationAvailable()
        } else false

    /**
     * Removes one occurrence of the listener. Updates stop only when the list becomes empty, which
     * also happens when an unknown listener is removed from an already empty list.
     */
    override fun removeListener(listener: WeplanLocationResultListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            client.removeLocationUpdates(locationCallback)
        }
    }

    /**
     * Each listener is re-registered on the target, which applies its own permission check, and
     * then this list is emptied. Client updates are not touched here.
     */
    override fun transferTo(locationRepository: WeplanLocationRepository) {
        listeners.forEach {
            locationRepository.addLocationListener(it)
        }
        listeners.clear()
    }

    /**
     * Persists and caches the settings first, so the restart below reads them through
     * currentSettings. With permission, updates are removed and requested again even when no
     * listener is registered. Without permission, only the stored settings change.
     */
    override fun updateSettings(settings: WeplanLocationSettings) {
        locationSettingsDataSource.update(settings)
        cachedSettings = settings

        if (hasLocationPermission()) {
            client.removeLocationUpdates(locationCallback)
            Logger.tag("ProfiledLocation").info("Requesting Location updates (settings)")
            Logger.tag("ProfiledLocation").info("Setting $settings")
            doAsync {
                uiThread {
                    client.requestLocationUpdates(currentSettings, locationCallback)
                }
            }
        }

        Logger.info("Updating LocationSettings to: ${settings.toJsonString()}")
    }
}
