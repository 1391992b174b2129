/*
 * Finds the device location through a LocationClient, falling back to Android's LocationManager
 * when the client gives nothing or is a NullLocationClient. Each lookup passes its newest result
 * to updateLastLocation, which keeps the newest location seen in the volatile lastLocation.
 * getRecentLocation reads that cache before asking LocationManager and then the client. One-shot
 * requests pick a path by API level: on S and above the client's getCurrentLocation, below S a
 * single update collected through a callbackFlow. A lazily built looper and single-thread executor
 * receive those callbacks.
 */
package com.garlano.mytunerlib.location2

import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import com.garlano.mytunerlib.location.LocationClient
import com.garlano.mytunerlib.location.LocationManagerWrapper
import com.garlano.mytunerlib.location.Success
import com.garlano.mytunerlib.location.navigation.result.toResult
import com.garlano.mytunerlib.location.provider.client.LocationRequest2
import com.garlano.mytunerlib.location.provider.client.factory.LocationSource
import com.garlano.mytunerlib.location.provider.client.factory.config.noop.NullLocationClient
import com.garlano.mytunerlib.request.params.location.LocationUtils
import com.garlano.mytunerlib.request.params.location.async.tasks.TimeoutExceptionHandler
import com.garlano.mytunerlib.request.params.location.async.tasks.awaitCancellable
import com.garlano.mytunerlib.request.params.location.async.tasks.awaitWithTimeout
import com.garlano.mytunerlib.util3.ApiErrors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeout
import java.util.concurrent.ExecutorService
import java.util.function.Consumer

class LocationProvider(
    private val client: LocationClient,
    private val locationSource: LocationManagerWrapper
) : LocationSource {

    /**
     * True only for a NullLocationClient, in which case requestCurrentLocation returns null,
     * flushLocations does nothing and getLocation asks LocationManager directly.
     */
    internal val isFused: Boolean = client is NullLocationClient
    val errorHandler = ApiErrors()

    private val preferredProvider: String by lazy(LowercaseProviderName)
    /**
     * Built on first access, so the thread is started only once something requests updates with
     * this looper.
     */
    val looper: Looper by lazy(LooperProvider(this))
    /**
     * Runs the LocationManager consumer callbacks on API R and above.
     */
    private val executor: ExecutorService by lazy(SingleThreadExecutorFactory)

    @Volatile
    var lastLocation: Location? = null

    suspend fun requestCurrentLocation(priority: Int, timeout: Long?): Location? {
        if (isFused) return null

        // Below S, a one-update request with zero intervals and displacement stands in for
        // getCurrentLocation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val request = LocationRequest2(
                numUpdates = 1,
                intervalMillis = 0,
                fastestIntervalMillis = 0,
                smallestDisplacementMeters = 0f,
                expirationDurationMillis = 0,
                priority = priority,
                timeoutMillis = timeout
            )
            val updates = if (isFused) emptyFlow<List<Location>>() else callbackFlow<List<Location>> {
                CurrentLocationCollector(this@LocationProvider, request).collect(this)
            }
            // the first batch of delivered locations, newest one wins
            return updates.firstOrNull()?.maxByOrNull { it.time }
        }

        // A SecurityException, such as when location permission is missing, is turned into null so
        // getLocation can try LocationManager.
        return try {
            val cts2 = com.google.android.gms.tasks.CancellationTokenSource()
            val task = client.getCurrentLocation(priority, cts2.token)
            awaitCancellable(task, cts2)
        } catch (_: SecurityException) {
            null
        }
    }

    /**
     * Waits at most timeout milliseconds for the client's last location; a non-null result also
     * updates the cache.
     */
    suspend fun fetchLastLocation(timeout: Long): Location? {
        val location = awaitWithTimeout(client.lastLocation, timeout, TimeoutExceptionHandler)
        updateLastLocation(listOfNotNull(location))
        return location
    }

    /**
     * Skips preferredProvider and duplicate names. A provider whose lookup throws is left out, and
     * a failure while listing providers yields an empty list.
     */
    fun getAllLastKnownLocations(): List<Location> {
        val allLocations = runCatching {
            (locationSource.getLocationManager()?.allProviders ?: emptyList())
                .toSet()
                .minus(preferredProvider)
                .mapNotNull { provider ->
                    runCatching { locationSource.getLocationManager()?.getLastKnownLocation(provider) }.getOrNull()
                }
        }.getOrNull() ?: emptyList()
        updateLastLocation(allLocations)
        return allLocations
    }

    /**
     * Tries three sources in turn: the cache, LocationManager's newest fix, then the client. A
     * location is accepted only if it is not a mock and is younger than acceptableAge
     * milliseconds. For example, with acceptableAge 60000, a cached fix 30 s old is returned,
     * while one 90 s old falls through.
     */
    suspend fun getRecentLocation(acceptableAge: Long): Location? {
        val cached = lastLocation
        if (cached != null && !LocationUtils.isMockLocation(cached) && System.currentTimeMillis() - cached.time < acceptableAge) {
            return cached
        }
        val bestLocal = getAllLastKnownLocations().maxByOrNull { it.time }
        if (bestLocal != null && !LocationUtils.isMockLocation(bestLocal) && System.currentTimeMillis() - bestLocal.time < acceptableAge) {
            updateLastLocation(listOf(bestLocal))
            return bestLocal
        }
        // acceptableAge is also the wait limit for this fetch.
        val fetched = fetchLastLocation(acceptableAge)
        if (fetched != null && !LocationUtils.isMockLocation(fetched) && System.currentTimeMillis() - fetched.time < acceptableAge) {
            updateLastLocation(listOf(fetched))
            return fetched
        }
        return null
    }

    fun getClient(): LocationClient = client

    suspend fun getLocation(priority: Int, timeout: Long?): Location? {
        if (isFused) {
            val loc = requestCurrentLocationFromManager(priority)
            updateLastLocation(listOfNotNull(loc))
            return loc
        }
        // A null from the client, including after a SecurityException, falls back to
        // LocationManager.
        val location = requestCurrentLocation(priority, timeout) ?: requestCurrentLocationFromManager(priority)
        updateLastLocation(listOfNotNull(location))
        return location
    }

    suspend fun flushLocations(timeout: Long) = if (isFused) {
        Success(Unit)
    } else {
        // runCatching turns a timeout or client failure into a result value instead of throwing.
        toResult<Unit?>(runCatching<Unit> {
            val task = client.flushLocations()
            withTimeout(timeout) {
                awaitCancellable(task, null)
            }
        })
    }

    /**
     * Maps a priority code to the first enabled provider in its fallback chain. For example, 100
     * with the preferred provider and GPS disabled but network enabled gives NETWORK_PROVIDER.
     * Unknown codes, or no enabled provider, give null.
     */
    fun getProviderName(priority: Int): String? = when (priority) {
        // high accuracy
        100 -> {
            preferredProvider.takeIf { locationSource.isProviderEnabled(it) }
                ?: LocationManager.GPS_PROVIDER.takeIf { locationSource.isProviderEnabled(it) }
                ?: LocationManager.NETWORK_PROVIDER.takeIf { locationSource.isProviderEnabled(it) }
                ?: LocationManager.PASSIVE_PROVIDER.takeIf { locationSource.isProviderEnabled(it) }
        }
        // balanced power accuracy, low power
        102, 104 -> {
            LocationManager.NETWORK_PROVIDER.takeIf { locationSource.isProviderEnabled(it) }
                ?: LocationManager.PASSIVE_PROVIDER.takeIf { locationSource.isProviderEnabled(it) }
        }
        // passive
        105 -> {
            LocationManager.PASSIVE_PROVIDER.takeIf { locationSource.isProviderEnabled(it) }
        }
        else -> null
    }

    /**
     * Keeps only a strictly newer fix: with lastLocation at time 1000 and a list with times 900
     * and 1200, 1200 is stored. An empty list changes nothing.
     */
    fun updateLastLocation(list: List<Location>) {
        val bestNew = list.maxByOrNull { it.time } ?: return
        if (lastLocation == null || bestNew.time > lastLocation!!.time) {
            lastLocation = bestNew
        }
    }

    /**
     * Returns null at once when getProviderName finds no enabled provider.
     */
    suspend fun requestCurrentLocationFromManager(priority: Int): Location? {
        val providerName = getProviderName(priority) ?: return null
        val deferred = CompletableDeferred<Location?>()

        val cancellationSignal = android.os.CancellationSignal()
        // Cancelling the signal resolves the wait with null instead of leaving it suspended.
        cancellationSignal.setOnCancelListener {
            deferred.complete(null)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val consumer = Consumer<Location?> { loc ->
                deferred.complete(loc)
            }
            locationSource.getCurrentLocation(
                provider = providerName,
                cancellationSignal = cancellationSignal,
                executor = executor,
                consumer = consumer
            )
        } else {
            val location = callbackFlow<Location> {
                // Takes the first update, with zero minimum time and distance, and ends the flow.
                ProviderUpdatesCollector(this@LocationProvider, providerName, 0L, 0f).collect(this)
            }.firstOrNull()
            deferred.complete(location)
        }

        // Suspends until the consumer, the cancel listener or the pre-R branch completes the
        // deferred; only the first completion counts.
        return deferred.await()
    }
}
