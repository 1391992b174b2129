/*
 * Shows the splash screen and decides when to hand off to MainActivity, which opens only while the
 * activity is resumed and after onAdClosed has marked the task finished. onCreate records
 * notification extras for analytics, builds a SplashPresenter that starts in onStart and cancels
 * its requests in onStop, and starts a performance trace. Unless consent says to skip ads, it also
 * registers a lifecycle observer that relays events to AdManager and prepares an app open ad.
 * openMainActivity runs from onResume and onAdClosed, may show the ad once and wait for the next
 * onAdClosed, then forwards the launch intent's data and extras.
 */
package com.tordato.countryradios.screens.splash

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.utils.AppUtils2
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.databinding.ActivitySplashBinding
import com.tordato.countryradios.notifications.recentcontent.RecentContentNotifier
import com.tordato.countryradios.screens.main.MainActivity
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SplashActivity : AppCompatActivity(), SplashPresenter.AdCallback {
    private var presenter: SplashPresenter? = null
    /**
     * Set only by onAdClosed; canOpenMain refuses until it is true.
     */
    private var taskFinished = false
    /**
     * True only between onResume and onPause, so openMainActivity never starts the main screen
     * while the splash is in the background.
     */
    private var shouldOpenMain = false
    private var binding: ActivitySplashBinding? = null
    /**
     * A splash recreated from saved state skips preparing the app open ad in the lifecycle
     * observer.
     */
    private var restoredFromState = false
    private var adShownOnce = false
    /**
     * Holds the no-ads trace until openMainActivity stops it. Showing an ad or stopping the
     * activity clears it, so only a splash that goes straight to the main screen calls stop().
     */
    private val pendingTrace: AtomicReference<Trace?> = AtomicReference(null)

    public override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        handleRecentContentExtras()
        restoredFromState = savedInstanceState != null

        // presenter
        presenter = SplashPresenter(
            listener = this,
            appRepository = BaseApplication.get,
            remoteConfig = CountryRadiosApplication.instance.remoteConfig
        )

        // Trace failures are swallowed so the splash still proceeds without timing.
        try {
            val t = FirebasePerformance.startTrace("SPLASH_DURATION_NO_ADS")
            pendingTrace.set(t)
        } catch (_: Throwable) {}

        AppUtils2.onActivityCreated(this)

        setupAppOpenAd()
        requestNotificationPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter = null
    }

    override fun onStart() {
        super.onStart()
        presenter!!.start()
    }

    override fun onStop() {
        super.onStop()
        // Clearing the trace means a splash that was backgrounded is never recorded.
        presenter!!.cancelRequests()
        pendingTrace.set(null)
    }

    override fun onPause() {
        super.onPause()
        shouldOpenMain = false
    }

    override fun onResume() {
        super.onResume()
        shouldOpenMain = true
        openMainActivity()
    }

    // region app open ads

    private fun setupAppOpenAd() {
        // With ads skipped, no observer is added, so AdManager gets no lifecycle events from this
        // screen and no ad is prepared.
        if (BaseApplication.get.consent.shouldSkipAds()) {
            return
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                AdManager.onActivityCreated(this@SplashActivity)
                // The observer is added during onCreate and receives its own onCreate once the
                // lifecycle reaches CREATED.
                if (!restoredFromState) {
                    showAppOpenAdIfEligible()
                }
            }

            override fun onStart(owner: LifecycleOwner) {
                AdManager.onActivityStarted(this@SplashActivity, null)
            }

            override fun onStop(owner: LifecycleOwner) {
                AdManager.onActivityStopped()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                AdManager.onActivityDestroyed()
            }
        })
    }

    override fun onAdClosed() {
        // The presenter's callback is the only place that completes the task, so both gates can
        // pass in openMainActivity.
        taskFinished = true
        openMainActivity()
    }

    // endregion

    fun canOpenMain(): Boolean {
        if (!shouldOpenMain) {
            Timber.d("mShouldOpenMainActivity is false")
            return false
        }
        if (!taskFinished) {
            Timber.d("task did not finish yet")
            return false
        }
        return true
    }

    fun startAndFinish(nextIntent: Intent) {
        startActivity(nextIntent)
        finish()
    }

    fun shouldShowAppOpenAd(): Boolean {
        val sessions = BaseApplication.get.usageTracker.sessionCount
        val pol = AdManager.getAppOpenAdPolicy()
        // With showOnSplashAfterSession 3, session 2 returns false and the main screen opens
        // directly; from session 3 onward the result depends on AdManager actually showing the ad.
        if (pol != null && sessions >= pol.showOnSplashAfterSession) {
            return AdManager.showAppOpenAd(this, false)
        }
        return false
    }

    fun showAppOpenAdIfEligible() {
        if (!AdManager.isAppOpenAdEnabled()) return
        val sessions = BaseApplication.get.usageTracker.sessionCount
        val pol = AdManager.getAppOpenAdPolicy()
        // Preparing uses either threshold: with splash at 5 and resume at 2, session 3 still
        // prepares an ad, though shouldShowAppOpenAd will not show it on the splash.
        val shouldShow = pol != null && (sessions >= pol.showOnSplashAfterSession ||
                sessions >= pol.showOnResumeAfterSession)
        if (shouldShow) {
            AdManager.prepareAppOpenAd()
        }
    }

    fun openMainActivity() {
        if (canOpenMain()) {
            // The app open ad is shown at most once; the main screen opens after it closes
            if (!adShownOnce && shouldShowAppOpenAd()) {
                // The ad-delayed splash is not timed, and returning here leaves the hand-off to
                // the onAdClosed call after the ad.
                pendingTrace.set(null)
                adShownOnce = true
                return
            }
            // The link data and extras, including notification extras, are passed on to
            // MainActivity.
            val appLinkData = intent?.data
            val dataBundle = intent?.extras
            val nextIntent = Intent(this, MainActivity::class.java)
            if (appLinkData != null) nextIntent.data = appLinkData
            if (dataBundle != null) nextIntent.putExtras(dataBundle)
            // getAndSet makes the trace stop at most once, and stop errors never block the
            // hand-off.
            try { pendingTrace.getAndSet(null)?.stop() } catch (_: Throwable) {}
            startAndFinish(nextIntent)
        }
    }

    fun handleRecentContentExtras() {
        val itemPosition = intent?.getIntExtra(
            "com.tordato.recentcontent.EXTRA_ITEM_POSITION", 0
        ) ?: 0
        // A position of 0 counts as no item, so newItemIntent with position 0 behaves like a plain
        // launch. A real item cancels the notification and skips the listen check.
        if (itemPosition != 0) {
            RecentContentNotifier.instance.cancelNotification(this)
            BaseApplication.get.analytics.trackRecentContentItem(itemPosition)
            return
        }
        val clickListen = intent?.getBooleanExtra(
            "com.tordato.recentcontent.EXTRA_CLICK_LISTEN", false
        ) ?: false
        if (clickListen) {
            BaseApplication.get.analytics.trackRecentContentListen()
        }
    }

    fun requestNotificationPermission() {
        // The runtime notification permission exists only from Android 13 onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        if (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) return
        lifecycleScope.launchWhenCreated {
            // The flag is read off the main thread; launchWhenCreated delays the block until the
            // activity is at least CREATED.
            val asked = withContext(Dispatchers.IO) { prefs.getBoolean("splash_asked_notifications_once", false) }
            if (asked) return@launchWhenCreated
            // The result is not handled here, so the flag below is written whatever the user
            // answers and later launches skip the prompt.
            requestPermissions(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 1365)
            launch(Dispatchers.IO) {
                prefs.edit().putBoolean("splash_asked_notifications_once", true).apply()
            }
        }
    }

    companion object IntentFactory {
        fun newLaunchIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }

        fun newListenIntent(context: Context): Intent {
            // Sets the listen flag that handleRecentContentExtras reports to analytics.
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra("com.tordato.recentcontent.EXTRA_CLICK_LISTEN", true)
            return intent
        }

        /**
         * A nonzero position makes the splash cancel the notification and track the item, and data
         * is forwarded to MainActivity.
         */
        fun newItemIntent(context: Context, data: Uri?, position: Int): Intent {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra("com.tordato.recentcontent.EXTRA_ITEM_POSITION", position)
            intent.data = data
            return intent
        }
    }
}
