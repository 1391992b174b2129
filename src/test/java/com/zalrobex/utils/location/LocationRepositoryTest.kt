package com.zalrobex.utils.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationResultListener
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.repository.ApiLocationRepository
import com.zalrobex.utils.location.repository.datasource.ClientPermissionChecker
import com.zalrobex.utils.location.repository.datasource.GoogleApiLocationClient
import com.zalrobex.utils.location.repository.datasource.LocationSettingsDataSource
import com.zalrobex.weplansdk.ClientType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Locations from the (stand-in) Play services client reach the repository's listeners, tagged with
 * their client and readable as a geohash.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private var permission = true
    private val permissionChecker = object : ClientPermissionChecker {
        override fun hasLocationPermission(): Boolean = permission
    }
    private val settingsSource = object : LocationSettingsDataSource<WeplanLocationSettings> {
        var stored: WeplanLocationSettings = WeplanLocationSettings.Default
        override fun get(): WeplanLocationSettings = stored
        override fun update(settings: WeplanLocationSettings) {
            stored = settings
        }
    }

    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.NETWORK_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 8f
        time = 1700000000000L
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun aLocationFromTheClientReachesTheListenersWithItsGeohash() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)

        val repository = ApiLocationRepository(permissionChecker, GoogleApiLocationClient(app), settingsSource)
        val results = mutableListOf<WeplanLocationResultReadable>()
        repository.addLocationListener(object : WeplanLocationResultListener {
            override fun onLocationResult(locationResult: WeplanLocationResultReadable) {
                results.add(locationResult)
            }

            override fun onLocationAvailabilityChange(locationAvailable: Boolean) {}
        })
        // The request is issued from a background task back on the main thread.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()

        // Wikipedia's geohash example: 57.64911, 10.40744 is u4pruydqqvj.
        shadowOf(locationManager).simulateLocation(fix(57.64911, 10.40744))
        idleUntil { results.isNotEmpty() }

        val location = results.single().lastLocation
        assertNotNull(location)
        assertEquals("u4pruydqqvj", location!!.toGeoHash(11))
        assertEquals("u4pru", location.toGeoHash(5))
        assertEquals(ClientType.Gms, location.client)
        assertEquals(WeplanLocationSettings.Default, results.single().settings)
        assertEquals(location.latitude, LocationReadable.fromJson(location.toJsonString())!!.latitude, 1e-9)
    }

    @Test
    fun withoutPermissionNoListenerIsKeptAndNoLocationIsRead() {
        permission = false
        val repository = ApiLocationRepository(permissionChecker, GoogleApiLocationClient(app), settingsSource)
        val results = mutableListOf<WeplanLocationResultReadable>()
        repository.addLocationListener(object : WeplanLocationResultListener {
            override fun onLocationResult(locationResult: WeplanLocationResultReadable) {
                results.add(locationResult)
            }

            override fun onLocationAvailabilityChange(locationAvailable: Boolean) {}
        })
        assertEquals(null, repository.getLastLocation())
        assertFalse(repository.isLocationAvailable())
        assertTrue(results.isEmpty())
    }
}
