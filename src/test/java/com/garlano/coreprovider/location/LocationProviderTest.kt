package com.garlano.coreprovider.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.os.Looper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationProviderTest {

    private lateinit var app: Application

    /** Runs [block] on this (main) thread, letting the main looper deliver the Play services task results. */
    private fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { result = runCatching { block() } }
        repeat(100) { if (result == null) shadowOf(Looper.getMainLooper()).idle() }
        return result!!.getOrThrow()
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
    }

    private fun setFix(latitude: Double, longitude: Double) {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 12f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(location)
    }

    @Test
    fun theLastAndCurrentLocationComeFromTheFusedProvider() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        setFix(-12.0464, -77.0428)
        val provider = LocationProvider.getInstance(app)

        val last = await { provider.getLastLocation() }.getOrThrow()!!
        assertEquals(-12.0464, last.latitude, 1e-6)
        assertEquals(-77.0428, last.longitude, 1e-6)
        assertEquals(12f, last.accuracy!!, 0f)

        val current = await { provider.getCurrentLocation(5_000) }.getOrThrow()!!
        assertEquals(-12.0464, current.latitude, 1e-6)
    }

    @Test
    fun withoutPermissionBothAnswerAPermissionFailureAndNoFixIsSuccessNull() {
        val provider = LocationProvider.getInstance(app)

        assertTrue(await { provider.getLastLocation() }.exceptionOrNull() is SecurityException)
        assertTrue(await { provider.getCurrentLocation(5_000) }.exceptionOrNull() is SecurityException)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val noFix = await { provider.getLastLocation() }
        assertTrue(noFix.isSuccess)
        assertNull(noFix.getOrNull())
    }
}
