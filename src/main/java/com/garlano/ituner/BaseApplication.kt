/*
 * Groups the app's lifecycle hooks that drive ads, startup tracing, crash breadcrumbs and consent
 * updates. StartupActivityCallbacks and ForegroundTracker each count started activities in an
 * AtomicInteger handed to them, so foreground and background follow from that count reaching one
 * or zero. InterstitialActivityCallbacks times each eligible activity's auto-close on the main
 * thread, then reports on destroy whether the timer closed it or the user left first.
 * ConsentChangeHandler refreshes ad state when consent data changes.
 */
package com.garlano.ituner

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.garlano.coreprovider.ads.AdsSettings
import com.garlano.coreprovider.consent.listeners.ConsentListener
import com.garlano.coreprovider.consent.model.ConsentData2
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.application.ActivityCallbacks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

open class BaseApplication : Application() {

/**
 * Calls AdManager each time the owner reaches the started state.
 */
class ForegroundAdsListener : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            AdManager.onAppForegrounded()
        }
    }

    class StartupActivityCallbacks(
        private val firstCreate: AtomicBoolean,
        private val app: BaseApplication,
        private val startedCount: AtomicInteger,
    ) : ActivityCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // getAndSet(false) yields true only for the first created activity, so the trace
            // starts once.
            if (firstCreate.getAndSet(false)) {
                app.appCreatedTrace.start()
            }
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount.incrementAndGet()
        }

        override fun onActivityStopped(activity: Activity) {
            if (startedCount.decrementAndGet() <= 0) {
                app.appCreatedTrace = null
            }
            // Unregisters on the first stop whatever the count, so later starts and stops are not
            // counted here.
            app.unregisterActivityLifecycleCallbacks(this)
        }
    }

    class ForegroundTracker(
        private val startedCount: AtomicInteger,
        private val resumeAllowed: AtomicBoolean,
        private val app: BaseApplication,
    ) : ActivityCallbacks {

        override fun onActivityStarted(activity: Activity) {
            // Only the step from zero to one started activity counts as a return to the
            // foreground; switching between two activities keeps the count above zero and shows
            // nothing.
            if (startedCount.incrementAndGet() == 1) {
                // getAndSet consumes the permission, so the ad shows at most once per return until
                // a full stop re-arms it.
                if (resumeAllowed.getAndSet(false) && !AdManager.isAdFree()) {
                    app.showAppOpenAd(activity)
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (startedCount.decrementAndGet() <= 0) {
                resumeAllowed.set(true)
            }
        }
    }

    class InterstitialActivityCallbacks(private val sdk: BaseApplication) : ActivityCallbacks {

        /**
         * Records whether this activity got a timer, so destroy reports only those.
         */
        private val adEligible = AtomicBoolean(false)
        private val closed = AtomicBoolean(false)

        @Volatile
        private var job: Job? = null

        private fun cancelJob() {
            job?.cancel()
            job = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (!AdManager.isInterstitialAllowed(activity)) return

            val autoCloseSeconds = sdk.autoClose
            // Values under 5 turn auto-close off; for example 3 leaves the activity untimed, while
            // 10 waits 10000 ms.
            if (autoCloseSeconds < 5) {
                adEligible.set(false)
                return
            }

            adEligible.set(true)
            closed.set(false)
            sdk.userId.trackInterstitialStart()

            // Closes the activity on its own once the configured number of seconds has passed.
            job = GlobalScope.launch(Dispatchers.Main) {
                delay(autoCloseSeconds * 1000L)
                // Re-checks cancellation after the wait, so a destroy during the delay stops
                // before finishing.
                ensureActive()
                PackageUtils.invokeSafely {
                    finishIfAlive(activity, this@InterstitialActivityCallbacks)
                }
                cancelJob()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (!AdManager.isInterstitialAllowed(activity) || !adEligible.get()) return

            // Destroy before the timer fires cancels it.
            cancelJob()

            // closed is set only by finishIfAlive, so a timer close reports closed and an earlier
            // exit reports skipped.
            if (closed.get()) {
                sdk.userId.trackInterstitialClosed()
            } else {
                sdk.userId.trackInterstitialSkipped()
            }
        }

        companion object {
            internal fun finishIfAlive(activity: Activity, self: InterstitialActivityCallbacks) {
                // An activity already finishing or destroyed is left unmarked, so it counts as
                // skipped.
                if (activity.isFinishing || activity.isDestroyed) return
                self.closed.set(true)
                activity.finish()
            }
        }
    }

    /**
     * Writes Crashlytics breadcrumbs on the owner's create, resume and pause.
     */
    class AppLifecycleLogger : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            FirebaseCrashlytics.getInstance().log("Lifecycle app created")
        }

        override fun onResume(owner: LifecycleOwner) {
            FirebaseCrashlytics.getInstance().log("Lifecycle app resumed (foreground)")
        }

        override fun onPause(owner: LifecycleOwner) {
            FirebaseCrashlytics.getInstance().log("Lifecycle app paused (background)")
        }
    }

    class ConsentChangeHandler : ConsentListener {
        /**
         * Ads consent and GDPR flag changes are ignored; only full consent data triggers work.
         */
        override fun onAdsConsentChanged(adsConsent: Boolean) {}

        override fun onGdprChanged(gdprApplies: Boolean) {}

        override fun onConsentDataChanged(gdprApplies: Boolean, consentData: ConsentData2) {
            // Refreshes ad state first, then passes the new consent string to AdsSettings.
            AdManager.refreshAdState()
            AdsSettings.updateConsentString(consentData.consentString)
        }
    }

}
