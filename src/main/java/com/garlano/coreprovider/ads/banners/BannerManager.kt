/*
 * Runs a waterfall over the banner network ids supplied by the factory, showing the first one that
 * loads in a container and refreshing on a timer. attach stores the activity and container,
 * reloads the ids and starts a request. Each failure moves to the next id, and a fully failed
 * round hides the container, counts a failure and schedules a retry after 20 seconds. The refresh
 * loop runs on the constructing thread's looper and the retry on the main looper, and
 * cancelPendingCallbacks clears both. pause, detach and release set isActive false, which makes
 * the request and show paths return early.
 */
package com.garlano.coreprovider.ads.banners

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.garlano.coreprovider.ads.banners.factory.BannerAdFactory
import com.garlano.coreprovider.ads.domain.AdFailureReason
import com.garlano.coreprovider.ads.listeners.AdLoadListener
import com.garlano.coreprovider.consent.ConsentManager2
import java.util.concurrent.TimeUnit
import timber.log.Timber

class BannerManager(
    val placement: String,
    private val bannerFactory: BannerAdFactory,
    private val refreshPolicy: RefreshPolicy,
    private val consentProvider: ConsentManager2,
    private val adListener: AdLoadListener
) : BannerListener {
    /**
     * Ordered network ids; currentIndex points at the one being tried, and loadBannerIds refills
     * the list.
     */
    private var bannerIds: MutableList<String> =
        java.util.ArrayList<String>()
    private var currentBanner: BannerAd2? = null

    var currentIndex: Int = 0
    /**
     * Stamped on each load attempt and used to lift the three-round cap once five minutes have
     * passed.
     */
    private var lastRequestTime = 0L // Tracks when the last request was made
    /**
     * Counts whole rounds in which every id failed, not single failures. It is reset by a loaded
     * banner, by release or by the five-minute check.
     */
    private var failureCount = 0

    private var activity: Activity? = null
    private var container: ViewGroup? = null
    private var isActive: Boolean = false

    /**
     * Requires the constructing thread to have a Looper, because the refresh loop runs on that
     * thread.
     */
    private val workerHandler = Handler(Looper.myLooper()!!)
    private val mainHandler = Handler(Looper.getMainLooper()) // Main thread handler

    override fun onAdLoaded() {
        failureCount = 0
        showBanner()
        // The next request starts again from the first id only when a view was actually shown.
        if (currentBanner?.banner != null) {
            currentIndex = 0
        }
    }

    override fun onAdFailed(reason: AdFailureReason, retry: Boolean) {
        val adUnitId = bannerIds.getOrElse(currentIndex) { "INVALID" }
        Timber.e("Error when showing $adUnitId banner.")

        // Wraps to 0 after the last id. With three ids, a failure at index 2 gives (2 + 1).mod(3)
        // = 0, which ends the round.
        currentIndex = (currentIndex + 1).mod(bannerIds.size)
        if (currentIndex != 0) {
            tryRequestBanner()
        } else {
            // A whole round failed, so pending refreshes are stopped, the container is hidden and
            // a later retry is scheduled.
            failureCount++

            cancelPendingCallbacks()

            // Hide the banner container
            container?.visibility = View.GONE

            // Schedule fallback retry
            scheduleDelayedRequest()
        }
    }

    /**
     * Clears both the refresh loop and any delayed retry.
     */
    fun cancelPendingCallbacks() {
        mainHandler.removeCallbacksAndMessages(null)
        workerHandler.removeCallbacksAndMessages(null)
    }

    fun destroyCurrentBanner() {
        currentBanner?.destroy()
        currentBanner = null
    }

    /**
     * Each pass that gets through the checks destroys the old banner, loads the current id and
     * restarts the refresh timer from now.
     */
    fun tryRequestBanner() {
        cancelPendingCallbacks()

        if (activity == null || container == null || !isActive) {
            return
        }

        // After three failed rounds, requests are ignored until five whole minutes have passed
        // since the last attempt. toMinutes truncates, so 4 minutes 59 seconds counts as 4 and the
        // request is dropped.
        if (failureCount >= 3) {
            // If at least 5 minutes have passed since the last request, reset failureCount
            if (TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - lastRequestTime) >= 5) {
                failureCount = 0
            } else {
                Timber.d("Ignoring banner request (exceeded max attempts = 3)")
                return
            }
        }

        destroyCurrentBanner()
        loadCurrentBanner()

        startRefreshLoop()
    }

    /**
     * Synchronized together with attach, detach, pause and release, so these lifecycle changes do
     * not interleave with creating a banner.
     */
    @Synchronized
    fun loadCurrentBanner() {
        if (activity == null || bannerIds.isEmpty() || container == null || !isActive) {
            cancelPendingCallbacks()
            currentIndex = 0
            return
        }

        destroyCurrentBanner()

        // If the factory rejects the id, it is handled as a failure and the waterfall moves on to
        // the next id.
        try {
            currentBanner = bannerFactory.createBannerAd(bannerIds[currentIndex])
        } catch (ex: IllegalArgumentException) {
            Timber.e(ex, "Banner load exception 2")

            onAdFailed(AdFailureReason.EXCEPTION_BEFORE_REQUEST, false)
            return
        }

        try {
            // Stamped before loading, so the five-minute check measures from this attempt.
            lastRequestTime = System.currentTimeMillis()

            currentBanner?.loadBanner(
                activity!!,
                consentProvider.getPersonalizedAdsConsent(),
                this,
                adListener,
            )
        } catch (ex: Exception) {
            // Failure handling can recurse into loading the next id, so an
            // IllegalArgumentException from that chain is caught and reported once more.
            try {
                Timber.e(ex, "Banner load exception")

                onAdFailed(AdFailureReason.EXCEPTION_BEFORE_REQUEST, false)
            } catch (ex: IllegalArgumentException) {
                Timber.e(ex, "Banner load exception 2")

                onAdFailed(AdFailureReason.EXCEPTION_BEFORE_REQUEST, false)
            }
        }
    }

    /**
     * Only blocks new work; queued callbacks stay pending but return early while inactive.
     */
    @Synchronized
    fun pause() {
        isActive = false
    }

    /**
     * Unlike detach, this also clears the failure count and empties, hides and drops the
     * container.
     */
    @Synchronized
    fun release() {
        isActive = false

        cancelPendingCallbacks()

        destroyCurrentBanner()

        currentIndex = 0
        failureCount = 0

        container?.removeAllViews()
        container?.visibility = View.GONE

        container = null
    }

    @Synchronized
    fun attach(activity: Activity, container: ViewGroup) {
        this.activity = activity
        this.container = container
        isActive = true

        // Refreshes the ids before requesting, so the round starts from the factory's current
        // list.
        loadBannerIds()

        // Request the currently active banner
        tryRequestBanner()
    }

    @Synchronized
    fun detach() {
        // Keeps the container and its views; release is the method that empties it.
        isActive = false

        cancelPendingCallbacks()

        currentIndex = 0

        destroyCurrentBanner()
    }

    /**
     * Resets the index so a new round begins at the first id.
     */
    fun loadBannerIds() {
        currentIndex = 0

        bannerIds.clear()
        bannerIds.addAll(bannerFactory.getNetworks())
    }

    private fun scheduleDelayedRequest() {
        // If too many retries
        if (failureCount >= 3) {
            return
        }

        // Prevent duplicate scheduling
        mainHandler.removeCallbacksAndMessages(null)
        // Retries after 20 seconds with a fresh id list. Once failureCount reaches 3, nothing is
        // scheduled, and loading resumes only on a later request after five minutes.
        mainHandler.postDelayed({
            loadBannerIds()
            tryRequestBanner()
        }, 20000L)
    }

    /**
     * Because each request restarts this timer, a refresh fires refreshPolicy.getDelay() after the
     * latest request. It reloads the ids and starts over from the first.
     */
    private fun startRefreshLoop() {
        workerHandler.removeCallbacksAndMessages(null)
        workerHandler.postDelayed(object : Runnable {
            override fun run() {
                Timber.w("BannerWrapper reset!")
                loadBannerIds()
                tryRequestBanner()
                workerHandler.postDelayed(this, refreshPolicy.getDelay())
            }
        }, refreshPolicy.getDelay())
    }

    /**
     * Called from onAdLoaded; a missing view counts as a failure, so the waterfall continues.
     */
    private fun showBanner() {
        if (activity == null || bannerIds.isEmpty() || container == null || !isActive) {
            cancelPendingCallbacks()
            currentIndex = 0
            return
        }

        // Nothing to show without a current banner
        if (currentBanner == null) return

        // Try to find the banner view
        val bannerView: View? = currentBanner?.banner

        // The current banner loaded is not null
        if (currentBanner != null && bannerView != null) {
            Timber.d("showing ${currentBanner?.adUnitId} banner")

            // When a view is added to a viewGroup, it's parent is changed, therefore generating
            // conflicts. Here we remove the AdsView just in case the View still has a previous parent.
            (bannerView.parent as? ViewGroup)?.removeView(bannerView)

            // The view was first detached from any old parent because a View can have only one
            // parent. Adding it to the container is posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                container?.run {
                    // In case the container still has some views
                    removeAllViews()

                    // Full-size layout params make the banner fill the container.
                    addView(
                        bannerView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )

                    visibility = View.VISIBLE
                }
            }
        } else {
            // No view to show, move on to the next banner
            onAdFailed(AdFailureReason.NULL_VIEW, false)
        }
    }
}
