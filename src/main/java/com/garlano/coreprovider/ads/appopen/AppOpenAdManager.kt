/*
 * Manages a single AdMob app-open ad for one configured ad unit. load starts an SDK request, and
 * its callback stores the ad in appOpenAd. show needs that stored ad: it attaches a full-screen
 * callback and displays it, and the callback keeps isShowing in step and clears the ad on
 * dismissal. So a fresh load must follow each dismissal before show can succeed again. appOpenAd
 * and isShowing are the only state, shared by the load callback, the show callback and destroy.
 */
package com.garlano.coreprovider.ads.appopen

import android.app.Activity
import android.app.Application
import androidx.core.os.bundleOf
import com.garlano.coreprovider.ads.domain.AdContent
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.error.admob.AdMobErrorMapper
import com.garlano.coreprovider.ads.listeners.AdLoadListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.toDomain
import timber.log.Timber

internal class AppOpenAdManager(private val adConfig: SimpleAdsConfiguration) :
    AppOpenAd2 {
    /**
     * While this is non-null, isAdLoaded is true. It is set on a successful load and cleared on
     * load failure, on dismissal and by destroy.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Set to true only when the SDK reports the ad on screen, and back to false on dismissal or
     * destroy. show refuses to run while it is true.
     */
    private var isShowing: Boolean = false

    private fun setLoadedAd(ad: AppOpenAd?) {
        this@AppOpenAdManager.appOpenAd = ad
    }

    private fun setShowing(showing: Boolean) {
        isShowing = showing
    }

    /**
     * Utils
     */
    private fun reportPaidEvent(
        adListener: AdLoadListener,
        value: AdValue
    ) {
        // Each paid event is forwarded as an onAdLoaded call, tagged APP_OPEN, carrying the
        // converted ad value.
        adListener.onAdLoaded(
            AdContent.APP_OPEN,
            value.toDomain()
        )
    }

    private fun buildAdRequest(shouldBeNonPersonalized: Boolean?): AdRequest =
        AdRequest.Builder().apply {
            // Only an explicit true adds the AdMob "npa" extra, which asks for non-personalized
            // ads. Both null and false build a plain request.
            if (shouldBeNonPersonalized == true) {
                addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    bundleOf("npa" to "1")
                )
            }
        }.build()

    private fun createLoadCallback(
        adListener: AdLoadListener,
        listener: AppOpenLoadListener?
    ) = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            Timber.e("Failed to preload AppOpen: %s", loadAdError.toString())
            setLoadedAd(null)
            listener?.onLoadFailed(AdMobErrorMapper.toAdError(loadAdError))
        }

        override fun onAdLoaded(ad: AppOpenAd) {
            // The paid listener is attached before the ad is stored and handed out, so revenue
            // from any later impression reaches adListener.
            ad.setOnPaidEventListener { value ->
                reportPaidEvent(adListener, value)
            }
            setLoadedAd(ad)
            // The listener receives this manager rather than the raw SDK ad, so callers go on
            // using show and isAdLoaded.
            listener?.onLoaded(this@AppOpenAdManager)
        }
    }

    private fun createFullScreenCallback(listener: AppOpenShowListener) =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Dropping the ad here makes isAdLoaded false, so the next load call fetches a new
                // ad instead of returning early.
                setLoadedAd(null)
                setShowing(false)
                listener.onDismiss()
            }

            override fun onAdShowedFullScreenContent() {
                setShowing(true)
                listener.onShown()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                listener.onShowFailed("Failed to show AppOpen ad: $adError")
            }
        }

    /**
     * AppOpenAd2 interface
     */
    override val isAdLoaded: Boolean
        get() = appOpenAd != null

    /**
     * Returns true only when display was started. isShowing is checked first, so a second call
     * during display returns false even though the ad is still held.
     */
    override fun show(
        activity: Activity,
        listener: AppOpenShowListener
    ): Boolean = when {
        isShowing -> {
            Timber.d("AppOpen is already showing")
            false
        }
        !isAdLoaded -> {
            Timber.d("Could not show AppOpen (not loaded)")
            false
        }
        else -> {
            Timber.d("About to show AppOpen ad")
            appOpenAd!!.run {
                // The callback is set before show(activity) so the shown and dismissed events from
                // this display are caught.
                fullScreenContentCallback = createFullScreenCallback(listener)
                show(activity)
            }
            true
        }
    }

    override fun load(
        application: Application,
        shouldBeNonPersonalized: Boolean?,
        listener: AppOpenLoadListener?,
        adListener: AdLoadListener
    ) {
        // When an ad is already held, the call returns without a request and without calling
        // either listener.
        if (isAdLoaded) {
            return
        }
        Timber.d("Loading new request")
        AppOpenAd.load(
            application,
            adConfig.adUnitId,
            buildAdRequest(shouldBeNonPersonalized),
            createLoadCallback(adListener, listener)
        )
    }

    /**
     * Clears both fields without calling any listener.
     */
    override fun destroy() {
        setLoadedAd(null)
        setShowing(false)
    }
}
