/*
 * Runs the app's startup sequence behind the splash screen and then tells the listener it may
 * continue. Three IO jobs run in parallel: refreshing the database and checking the country code,
 * fetching and then reloading remote config, and registering the device. Once all three finish,
 * the splash is held for the rest of the configured time, but only if an ad could be shown. start
 * launches this on a main-thread scope kept in a field, and cancelRequests cancels that scope.
 * timedOut records that the sequence finished, so a later start calls the listener at once instead
 * of repeating the work.
 */
package com.tordato.countryradios.screens.splash

import com.garlano.ituner.BaseApplication
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.application.GeolocationCache
import com.garlano.ituner.preference.PreferenceLocationHelper
import com.garlano.mytuner.dataprovider.api.ApiClient
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.tordato.countryradios.R
import com.tordato.countryradios.remoteconfig.RemoteConfigController
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.max

class SplashPresenter(
    private val listener: AdCallback,
    private val appRepository: BaseApplication,
    private val remoteConfig: RemoteConfigController
) {

    /**
     * Set only at the end of runSplash, so a second start skips straight to the listener.
     */
    private var timedOut = false
    /**
     * Null until start launches; cancelRequests clears it, and a cancelled scope never reaches the
     * listener call.
     */
    private var scope: CoroutineScope? = null

    interface AdCallback {
        fun onAdClosed()
    }

    fun start() {
        if (timedOut) {
            listener.onAdClosed()
        } else {
            // Main.immediate lets runSplash begin without a redispatch when start is already on
            // the main thread, and runSplash calls the listener on the main thread.
            scope = CoroutineScope(Dispatchers.Main.immediate + CoroutineName("SplashPresenter")).also { scope ->
                scope.launch {
                    runSplash()
                }
            }
        }
    }

    /**
     * If timedOut is not yet set, a later start runs the whole sequence again from the beginning.
     */
    fun cancelRequests() {
        scope?.cancel("cancelRequests() executed")
        scope = null
    }

    // The remote value is in seconds; without a default or remote value, 5 seconds are used
    private fun fetchMaxSplashTime(): Long {
        val value = FirebaseRemoteConfig.getInstance().getValue("MAX_TIME_SPLASH")
        // For example, a value of 3 from defaults or remote gives 3000 ms.
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT,
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> value.asLong() * 1_000
            else -> 5_000
        }
    }

    /**
     * Returns early when a fixed country code resource is set, which skips both the geolocation
     * wait and the country check.
     */
    private suspend fun ensureCountryCode(): Unit = coroutineScope {
        if (!appRepository.getString(R.string.fixed_country_code).isNullOrBlank()) {
            return@coroutineScope
        }
        //Prefetch the ip geolocation
        GeolocationCache.awaitGeolocation(3000)

        // Stops here if the splash was cancelled during the geolocation wait, before the stored
        // preferences are read.
        ensureActive()

        //Prefetch the countryCode
        val iso = PreferenceLocationHelper.instance.countryCode
        // A stored code with no matching Country row is recalculated; this runs after
        // refreshDatabase in the same job.
        if (Country.findByCode(BaseApplication.get.database, iso) == null) {
            Timber.d("Country code does not exist, will recalculate a new value")
            PreferenceLocationHelper.instance.refreshCountry()
        }
    }

    private fun initServices(){
        appRepository.refreshDatabase()
    }

    /**
     * The limit is the larger of 5000 ms and the splash time, so a value of 8 gives 8000 ms. On
     * expiry a cancellation exception ends only this child job, which skips remoteConfig.reload
     * while the splash carries on.
     */
    private suspend fun fetchRemoteConfig(): Unit = withTimeout(max(5_000, fetchMaxSplashTime())) {
        val completion = Channel<Unit>()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .setFetchTimeoutInSeconds(5)
            .build()

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        val trace = FirebasePerformance.getInstance().newTrace("REMOTE_CONFIG_FETCH")
        trace.start()

        // Only success sends a signal; after a failure, receive waits until the timeout.
        firebaseRemoteConfig.fetchAndActivate().addOnSuccessListener { updated ->
            trace.stop()
            // isActive refers to the withTimeout scope, so nothing is sent once it has timed out
            // or been cancelled.
            if (isActive) {
                if (updated) {
                    appRepository.analytics.onRemoteConfigActivated()
                }
                // completion is a rendezvous channel, so trySend succeeds only while receive is
                // suspended waiting.
                GlobalScope.launch {
                    completion.trySend(Unit)
                }
            }
        }

        completion.receive()
    }

    private fun registerDevice() {
        //Register client
        val preferenceHelper = PreferenceLocationHelper.instance
        // Register device into backend
        if (preferenceHelper.getSavedCity().isNullOrEmpty()) {
            // Runs only when no city is saved. It blocks this IO thread for up to 5000 ms, and
            // runCatching swallows a timeout or failure so the splash proceeds without a city.
            val clientId = GeolocationCache.clientId
            val future = ApiClient.registerDevice(clientId, appRepository.versionName)
            runCatching {
                future?.get(5000, TimeUnit.MILLISECONDS)?.city?.let { initCity ->
                    preferenceHelper.saveCity(initCity)
                }
            }
        }
    }

    private suspend fun checkAdEligibility(): Boolean = withContext(Dispatchers.IO) {
        val adManager = AdManager.instance
        // A null app-open config counts as false; a threshold of 3 passes from session 3 onward.
        adManager.hasSplashInterstitial() || (adManager.isAppOpenEnabled() && adManager.appOpenConfig()?.let { adConfig ->
            val app = BaseApplication.get
            val sessionCount = app.usageTracker.sessionCount
            sessionCount >= adConfig.showOnSplashAfterSession
        } == true)
    }

    private suspend fun runSplash() = coroutineScope {
        val t0 = System.nanoTime()
        val jobs = buildList {
            add(launch(Dispatchers.IO) {
                // Dependencies init: Database and others
                initServices()

                // Prefetch the ip geolocation
                ensureCountryCode()
            })
            // Checks for cancellation before the remaining jobs are launched.
            ensureActive()

            add(launch(Dispatchers.IO) {
                // Update the remote config values
                fetchRemoteConfig()
                // Reload the config
                remoteConfig.reload()
            })

            add(launch(Dispatchers.IO) {
                // Register the device the back-end
                registerDevice()
            })
        }
        jobs.joinAll()
        val delta = System.nanoTime() - t0
        val splashTime = fetchMaxSplashTime()

        // Delay if the splash time is not met yet, as long as there is at least one ad to show on splash
        val remaining = splashTime - TimeUnit.NANOSECONDS.toMillis(delta)
        if (remaining > 0 && checkAdEligibility()) {
            delay(remaining)
        }
        // Anyway, mark as timed-out, in case this function ends up running again
        timedOut = true
        // Notify the listener that the splash is done
        listener.onAdClosed()
    }

    companion object

}
