package com.garlano.ituner.application

import android.app.Application
import android.content.SharedPreferences
import com.garlano.ituner.appunlock.AppUnlockChecker
import com.garlano.ituner.usagetracker.UsageTracker
import com.garlano.itunerlib.StringRes
import com.garlano.mytuner.dataprovider.api.APIResponse.Geolocation
import com.garlano.mytuner.dataprovider.api.ApiClient
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/**
 * Holds the last known device geolocation. initialize must run before isLocked or isUnlocked, because
 * both dereference the checker with !! and throw if it is null.
 */
object GeolocationCache {
    private var appUnlock: AppUnlockChecker? = null
    private var usageTracker: UsageTracker? = null
    @Volatile
    private var geolocation: Geolocation? = null

    /**
     * True from the start of refresh until a restored or successful fetch result,
     * or a failure. awaitGeolocation polls this flag.
     */
    @Volatile
    private var locating = false
    var clientId: String? = null
        private set
    var deviceId: String? = null
        private set

    fun initialize(clientId: String?, deviceId: String?, appUnlockChecker: AppUnlockChecker?, usageTracker: UsageTracker?) {
        this.clientId = clientId
        this.deviceId = deviceId
        appUnlock = appUnlockChecker
        this.usageTracker = usageTracker
    }

    val isLocked: Boolean get() = !appUnlock!!.isUnlocked

    val isUnlocked: Boolean get() = appUnlock!!.isUnlocked

    /**
     * Only a Radio can fail to match. A non-Radio, a missing cached city list, or a null or empty
     * slug all count as a match. The slug is read as comma-separated city ids, with no trimming.
     * For example, cached ["12","34"] and slug "34,56" match, but slug " 34" does not.
     */
    fun matchesLocation(obj: BaseMediaObject?): Boolean {
        val geolocation = this.geolocation
        if (obj is Radio) {
            val cityIds = geolocation?.cityIds
            if (cityIds != null) {
                val slug = obj.slug
                if (slug != null && !slug.isEmpty()) {
                    // Works on a copy so that retainAll never shrinks the cached city list.
                    val radioCityIds = ArrayList<String>()
                    radioCityIds.addAll(cityIds)
                    val cityIdsInRadio = slug.split(",")
                    radioCityIds.retainAll(cityIdsInRadio)
                    return radioCityIds.isNotEmpty()
                } else {
                    return true
                }
            } else {
                return true
            }
        } else {
            return true
        }
    }

    fun refresh(application: Application) {
        locating = true
        // A stored time of 0 means nothing was ever saved, so the code goes straight to a fetch.
        val savedTime = PreferenceHelper.getLong2(application, StringRes.geo_location_time_millis, 0)
        val nowMillis = System.currentTimeMillis()
        // A cached location older than 48 hours is fetched again
        val locationExpired = (nowMillis - savedTime) > 172800000L
        try {
            if (savedTime != 0L && !locationExpired) {
                val lat = PreferenceHelper.getString3(application, StringRes.geo_latitude)
                val lon = PreferenceHelper.getString3(application, StringRes.geo_longitude)
                val cityCsv = PreferenceHelper.getString3(application, StringRes.geo_city_ids)
                // All three values must be present to restore. Unparsable coordinates throw
                // NumberFormatException, which is caught below, and a fetch follows.
                if (lat.isNotBlank() && lon.isNotBlank() && cityCsv.isNotBlank()) {
                    val geolocation = Geolocation()
                    geolocation.latitude = lat.toDouble()
                    geolocation.longitude = lon.toDouble()
                    geolocation.cityIds = cityCsv.split(",").toTypedArray()
                    GeolocationCache.geolocation = geolocation
                    locating = false
                    return
                }
            }
        } catch (ignore: Throwable) {
            // Ignoring errors. worst case: a new geolocation will be fetched
        }

        // Runs on a direct executor, so the callback runs on whichever thread completes the
        // future.
        Futures.addCallback(
            ApiClient.fetchGeolocation(clientId),
            GeolocationCallback(application),
            MoreExecutors.directExecutor()
        )
    }

    /**
     * Suspending alternative to [refresh]. Returns the cached geolocation and,
     * while a fetch is in progress, waits in 300 ms steps until it finishes or [timeoutMillis]
     * elapses, then returns it (possibly null).
     */
    suspend fun awaitGeolocation(timeoutMillis: Long): Geolocation? {
        // Polls in 300 ms steps, so the wait rounds up. A timeout of 1000 waits up to 1200 ms, and
        // a timeout of 0 still waits one step while locating.
        if (!locating) return geolocation
        return coroutineScope {
            var remaining = timeoutMillis
            while (locating) {
                delay(300)
                remaining -= 300
                if (remaining <= 0) break
            }
            geolocation
        }
    }

    private class GeolocationCallback(private val application: Application) :
        FutureCallback<Any> {

        override fun onSuccess(resultObject: Any?) {
            // A null result is handled as "no location", not as a failure.
            handleLocation(resultObject as Geolocation?)
        }

        override fun onFailure(t: Throwable) {
            // On failure the previous geolocation is kept.
            locating = false
        }

        fun handleLocation(obj: Geolocation?) {
            // A null result clears the in-memory location and persists nothing.
            geolocation = obj
            if (obj != null) {
                PreferenceHelper.edit2(application) { editor: SharedPreferences.Editor ->
                    saveGeolocation(application, obj, editor)
                }
                locating = false
            }

            // Always notify Geolocation refreshed
            LocalBroadcaster.send(application, "com.garlano.mytuner.location.LOCATION_UPDATED")
        }

        companion object {
            /**
             * Writes exactly the keys refresh reads back. City ids are joined with
             * "," to match its split. The timestamp is the save time, which starts the 48-hour
             * validity window.
             */
            fun saveGeolocation(application: Application, geolocation: Geolocation, editor: SharedPreferences.Editor) {
                val currentTimeMillis = System.currentTimeMillis()
                editor.putString(application.getString(StringRes.geo_latitude), geolocation.latitude.toString())
                editor.putString(application.getString(StringRes.geo_longitude), geolocation.longitude.toString())
                editor.putString(application.getString(StringRes.geo_city_ids), geolocation.cityIds.joinToString(","))
                editor.putLong(application.getString(StringRes.geo_location_time_millis), currentTimeMillis)
            }
        }
    }
}
