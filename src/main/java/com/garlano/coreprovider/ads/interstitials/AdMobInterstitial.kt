/*
 * Loads and shows a Google Mobile Ads interstitial for one configured ad unit, optionally routed
 * through the MibeFen SDK for block checks. The public load method builds an AdRequest with
 * consent and partner extras, then posts the real load to the main thread, where a performance
 * trace starts and a load callback is built. That callback stores the loaded ad in interstitialAd,
 * which canShow later reads to display it and destroy clears. The mibeFenAd handle is shared by
 * the load path, the callback's result check and destroy, so the same instance is added, queried
 * and removed.
 */
package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import com.ad4game.admobadapter.AdmobCustomEventManager
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.garlano.coreprovider.ads.domain.AdContent
import com.garlano.coreprovider.ads.domain.AdFailureReason
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.listeners.AdLoadListener
import com.garlano.coreprovider.ads.networks.applovin.AppLovinHelper
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.shouldRetryRequest
import com.google.android.gms.ads.toDomain
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.reklamup.ads.admob.AdmobCustomEventInterstitial
import net.premiumads.sdk.admob.PremiumInterstitialAd
import timber.log.Timber

class AdMobInterstitial(
    val config: InterstitialAdsConfiguration,
    private val mibeFenEnabled: Boolean
) : InterstitialAd2 {

    /**
     * Set only by the load callback after a successful, unblocked load; null means nothing can be
     * shown, and destroy resets it to null.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * One handle per instance: it is passed to addInterstitial on every load, queried in
     * onAdLoaded and removed in destroy.
     */
    private val mibeFenAd: AHAdMobInterstitialAd = AHAdMobInterstitialAd()
    private val blockListener = AHListener { adIncidentInfo ->
        onAdBlocked(adIncidentInfo)
    }

    private val adName: String get() = config.nickname

    override fun loadInterstitial(
        activity: Activity,
        nonPersonalizedAds: Boolean?,
        listener: InterstitialListener,
        adLoadListener: AdLoadListener,
        othersName: String
    ) {
        // An empty unit id fails at once with retry false, before any request is built or any work
        // is posted to the main thread.
        if (config.adUnitId.isEmpty()) {
            listener.onAdFailed(AdFailureReason.EMPTY_AD_UNIT, false)
            return
        }

        val adRequestBuilder = AdRequest.Builder()
        // A null value is treated like false, so only an explicit true adds the "npa" extra; the
        // same bundle goes to the AdMob adapter and to each custom-event adapter listed below.
        if (nonPersonalizedAds == true) {
            val extras = bundleOf("npa" to "1")
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            adRequestBuilder.addNetworkExtrasBundle(AdmobCustomEventInterstitial::class.java, extras)
            adRequestBuilder.addNetworkExtrasBundle(PremiumInterstitialAd::class.java, extras)
            adRequestBuilder.addNetworkExtrasBundle(AdmobCustomEventManager::class.java, extras)
        }

        // amazonSlotId is a function called on each load; a null function, a null result or an
        // empty string all skip the Amazon bundle.
        config.amazonSlotId?.invoke()?.let { slot ->
            if (slot.isNotEmpty()) {
                adRequestBuilder.addNetworkExtrasBundle(
                    APSAdMobCustomEvent::class.java,
                    DTBAdUtil.createAdMobInterstitialRequestBundle(slot)
                )
            }
        }

        AppLovinHelper.configureAdRequest(adRequestBuilder)

        // The load runs later on the main looper, so any failure inside it reaches the listener
        // after this method has already returned.
        Handler(Looper.getMainLooper()).post {
            loadInterstitial(othersName, listener, adLoadListener, activity, adRequestBuilder)
        }
    }

    private fun loadInterstitial(
        othersName: String,
        listener: InterstitialListener,
        adLoadListener: AdLoadListener,
        activity: Activity,
        adRequestBuilder: AdRequest.Builder
    ) {
        // Only RuntimeException thrown while setting up or starting the request is caught here;
        // load errors reported by the SDK arrive through onAdFailedToLoad instead.
        try {
            val fireBasePerformance = createTrace(othersName)

            val requestListener =
                createLoadCallback(listener, adLoadListener, fireBasePerformance)

            // When MibeFen is enabled, its wrapping callback is used for the request
            var adLoadRequestListener: InterstitialAdLoadCallback? = null
            if (mibeFenEnabled) {
                // With MibeFen enabled, its returned callback wraps requestListener and is passed
                // to the load; otherwise the plain callback is used.
                adLoadRequestListener = MibeFen.addInterstitial(
                    AdSdk.ADMOB,
                    mibeFenAd,
                    requestListener,
                    blockListener
                )
            }

            InterstitialAd.load(
                activity,
                config.adUnitId,
                adRequestBuilder.build(),
                adLoadRequestListener ?: requestListener
            )
        } catch (e: RuntimeException) {
            Timber.e(e, "Unexpected error while loading AdMob interstitial")
            // Retry is false here, as with an empty unit id.
            listener.onAdFailed(AdFailureReason.EXCEPTION_BEFORE_REQUEST, false)
        }
    }

    /**
     * Returns true only after calling show on a stored ad; with nothing loaded it returns false
     * and does nothing. The stored reference is left in place after showing.
     */
    override fun canShow(activity: Activity): Boolean {
        val interstitial = interstitialAd
        return if (interstitial == null) {
            false
        } else {
            interstitial.show(activity)
            true
        }
    }

    override fun destroy() {
        // Clears the stored ad and also unregisters it from MibeFen, even when MibeFen was never
        // enabled.
        interstitialAd = null
        MibeFen.removeInterstitial(mibeFenAd)
    }

    override fun toString(): String = "AdMob($adName)"

    /**
     * Only logs; when incident is null both the unit id and the reason count print as null.
     */
    private fun onAdBlocked(incident: AdIncidentInfo?) {
        val unitId = incident?.unitId
        val reasons = incident?.blockReasons?.size
        Timber.d("MibeFen - onAdBlocked for: $unitId, reasons: $reasons")
    }

    private fun createTrace(othersName: String): Trace? {
        // For example, adName "main", othersName "home" and MibeFen on give
        // "INTERSTITIAL_SUCCESS_main_home_MIBEFEN".
        val traceName = buildString {
            append("INTERSTITIAL_SUCCESS_$adName")
            if (othersName.isNotEmpty()) {
                append("_")
                append(othersName)
            }
            if (mibeFenEnabled) {
                append("_MIBEFEN")
            }
        }

        // A failure to start the trace is swallowed and yields null; the callback then skips
        // stopping it through the safe call.
        return runCatching {
            FirebasePerformance.startTrace(traceName)
        }.getOrNull()
    }

    /**
     * Built once per load and captures the listeners and trace, so each load reports to the
     * listeners it was given.
     */
    private fun createLoadCallback(
        listener: InterstitialListener,
        adLoadListener: AdLoadListener,
        fireBasePerformance: Trace?
    ) = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            if (mibeFenEnabled) {
                val adResult = MibeFen.getInterstitialResult(mibeFenAd)
                val adState = adResult.adStateResult
                val reasons = adResult.blockReasons

                Timber.d("onAdLoaded() for $adName, MibeFen STATE => $adState   blockReasons=$reasons")

                // A blocked result is reported as a failure with retry true and returns before the
                // trace is stopped, the ad is stored or any callback is attached.
                if (adResult.adStateResult === AdStateResult.BLOCKED) {
                    listener.onAdFailed(AdFailureReason.BLOCKED_BY_MIBEFEN, true)
                    return
                }
            }

            Timber.d("onAdLoaded(), interstitial ready (name=$adName)")

            // The trace stops only on a successful, unblocked load; failed or blocked loads leave
            // it running.
            runCatching {
                fireBasePerformance?.stop()
            }

            interstitialAd.onPaidEventListener = OnPaidEventListener {
                adLoadListener.onAdLoaded(AdContent.INTERSTITIAL, it.toDomain())
            }

            this@AdMobInterstitial.interstitialAd = interstitialAd

            // onAdShown is called here, as soon as the ad is stored, while listener.onAdLoaded is
            // called later from onAdImpression.
            listener.onAdShown()

            interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    listener.onDismiss()
                }

                // Show failures are only logged; the listener gets no call and interstitialAd
                // keeps the ad.
                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    Timber.w("Failed to show interstitial. Error=$error")
                }

                override fun onAdImpression() {
                    listener.onAdLoaded()
                }
            }
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            Timber.d("onAdFailedToLoad interstitial ($adName): code=${loadAdError.code} message=${loadAdError.message}")
            // The retry flag comes from shouldRetryRequest on the load error rather than being
            // fixed as in the other failure paths.
            listener.onAdFailed(AdFailureReason.ADMOB_FAILED, loadAdError.shouldRetryRequest())
        }
    }
}
