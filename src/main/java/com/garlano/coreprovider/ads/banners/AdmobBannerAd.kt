/*
 * Builds one Google Mobile Ads banner view for a configured ad unit and loads it with request
 * extras drawn from consent, configuration and the constructor flags. loadBanner creates the
 * AdView, wires its listeners and builds the request. It then posts the actual load to the main
 * looper, so getBanner returns the view before it has loaded. Load results go to the
 * BannerListener, while paid events go to the AdLoadListener as banner revenue. destroy removes
 * block detection at once and posts the view's destruction to the main looper, after which
 * getBanner returns null.
 */
package com.garlano.coreprovider.ads.banners

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import com.ad4game.admobadapter.AdmobCustomEventManager
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.garlano.coreprovider.ads.domain.AdContent
import com.garlano.coreprovider.ads.domain.AdFailureReason
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.listeners.AdLoadListener
import com.garlano.coreprovider.ads.networks.applovin.AppLovinHelper
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.listeners.AHListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.shouldRetryRequest
import com.google.android.gms.ads.toDomain
import com.reklamup.ads.admob.AdmobCustomEventBanner
import net.premiumads.sdk.admob.PremiumBannerAd
import timber.log.Timber

class AdmobBannerAd(
    private val adConfig: BannerAdsConfiguration,
    private val harbrEnabled: Boolean,
    private val collapsible: Boolean
) : BannerAd2 {

    /**
     * Set by loadBanner and cleared by destroyAdView, so it is null before the first load and
     * after destroy.
     */
    private var adView: AdView? = null

    /**
     * Reports the configuration's nickname rather than the ad unit id, so callers that log it see
     * the nickname.
     */
    override fun getAdUnitId(): String = adConfig.nickname

    override fun loadBanner(
        activity: Activity,
        isPersonalized: Boolean?,
        bannerListener: BannerListener,
        adListener: AdLoadListener
    ) {
        adView = AdView(activity).apply {
            setAdListener(createListener(bannerListener))
            adUnitId = adConfig.adUnitId

            // A configured custom size takes precedence; otherwise the size is derived from the
            // activity.
            adSize = adConfig.customSize?.let {
                BannerAdSizes.getBannerSizeFor(it)
            } ?: BannerAdSizes.getCurrentBannerSize(activity)

            setOnPaidEventListener { reportPaidEvent(adListener, it) }
        }

        val requestBuilder = AdRequest.Builder().apply {
            // Set the extras (if required)
            val extras = Bundle(2)
            // Only an explicit false adds the non-personalized flag; null consent leaves it off.
            // The shared extras bundle is sized for this flag plus the collapsible key.
            if (isPersonalized == false) {
                val npb = bundleOf("npa" to "1")

                extras.putAll(npb)
                // The same flag bundle is attached to each custom-event adapter's extras, so those
                // mediated adapters receive it too.
                addNetworkExtrasBundle(AdmobCustomEventBanner::class.java, npb)
                addNetworkExtrasBundle(PremiumBannerAd::class.java, npb)
                addNetworkExtrasBundle(AdmobCustomEventManager::class.java, npb)
            }

            // The slot group bundle is attached only when an id is configured and non-empty.
            adConfig.amazonSlotGroupId?.let {
                if (it.isNotEmpty()) {
                    addNetworkExtrasBundle(
                        APSAdMobCustomEvent::class.java,
                        DTBAdUtil.createAdMobBannerRequestBundle(it)
                    )
                }
            }

            AppLovinHelper.addMuteExtras(this)

            // Add MibeFen block detection banner view before loading the ads
            if (harbrEnabled) {
                // destroy removes this registration under the same harbrEnabled flag.
                MibeFen.addBannerView(AdSdk.ADMOB, adView, blockListener)
            }

            if (collapsible) {
                extras.putString("collapsible", "top")
            }

            // Added last, so it carries both the non-personalized flag and the collapsible key set
            // above.
            addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }

        // The builder is captured here and built only when the main-looper post runs.
        Handler(Looper.getMainLooper()).post {
            loadAdRequest(requestBuilder)
        }
    }

    override fun getBanner(): View? = this.adView

    override fun destroy() {
        if (harbrEnabled) {
            adView?.let(MibeFen::removeBannerView)
        }

        // Destroy the banner on the main thread
        Handler(Looper.getMainLooper()).post {
            destroyAdView()
        }
    }

    private fun createListener(listener: BannerListener) = BannerAdListener(listener)

    class BannerAdListener(private val listener: BannerListener) : AdListener() {
        override fun onAdFailedToLoad(loadAdException: LoadAdError) {
            Timber.d("onAdFailedToLoad banner: $loadAdException")
            // The retry flag passed on is derived from the load error by shouldRetryRequest.
            listener.onAdFailed(AdFailureReason.ADMOB_FAILED, shouldRetryRequest(loadAdException))
        }

        override fun onAdLoaded() {
            listener.onAdLoaded()
        }
    }

    // region Private methods
    private fun reportPaidEvent(listener: AdLoadListener, adValue: AdValue) {
        // Each paid event is reported as banner content, with its value converted to the domain
        // type.
        listener.onAdLoaded(AdContent.BANNER, adValue.toDomain())
    }

    private fun loadAdRequest(request: AdRequest.Builder) {
        adView!!.loadAd(request.build())
    }

    private fun destroyAdView() {
        adView?.destroy()
        adView = null
    }

    /**
     * Only logs the blocked unit and the number of block reasons; loading is not affected.
     */
    private val blockListener: AHListener = AHListener { adIncidentInfo ->
        Timber.d("MibeFen - onAdBlocked for: ${adIncidentInfo?.unitId}, reasons: ${adIncidentInfo?.blockReasons?.size}")
    }
    // endregion

    val canShow: Boolean = adConfig.customSize?.isMediumRectangle() ?: false
}
