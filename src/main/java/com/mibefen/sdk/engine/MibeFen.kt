package com.mibefen.sdk.engine

import android.view.View
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import java.util.concurrent.ConcurrentHashMap

/**
 * The ad-quality SDK's entry points that the app's ad classes call (minimal: the members the ads
 * part uses). Registered ads keep their verdict; until the SDK analyses an ad its state is UNKNOWN.
 */
object MibeFen {

    private val interstitials = ConcurrentHashMap<AHAdMobInterstitialAd, AHListener>()
    private val results = ConcurrentHashMap<AHAdMobInterstitialAd, AdResult>()
    private val bannerViews = ConcurrentHashMap<View, AHListener>()

    /**
     * Registers [ad] and gives the callback to load it with: it records the loaded ad in [ad], then
     * hands the result on to [callback].
     */
    @JvmStatic
    fun addInterstitial(
        sdk: AdSdk,
        ad: AHAdMobInterstitialAd,
        callback: InterstitialAdLoadCallback,
        listener: AHListener?
    ): InterstitialAdLoadCallback {
        if (listener != null) interstitials[ad] = listener
        return object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                ad.interstitialAd = interstitialAd
                results[ad] = AdResult(AdStateResult.UNKNOWN)
                callback.onAdLoaded(interstitialAd)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                ad.interstitialAd = null
                callback.onAdFailedToLoad(loadAdError)
            }
        }
    }

    @JvmStatic
    fun getInterstitialResult(ad: AHAdMobInterstitialAd): AdResult = results[ad] ?: AdResult(AdStateResult.UNKNOWN)

    @JvmStatic
    fun removeInterstitial(ad: AHAdMobInterstitialAd) {
        interstitials.remove(ad)
        results.remove(ad)
        ad.interstitialAd = null
    }

    @JvmStatic
    fun addBannerView(sdk: AdSdk, view: View?, listener: AHListener?) {
        if (view != null && listener != null) bannerViews[view] = listener
    }

    @JvmStatic
    fun removeBannerView(view: View) {
        bannerViews.remove(view)
    }

    /** The verdict on a loaded native ad. */
    @JvmStatic
    fun shouldBlockNativeAd(sdk: AdSdk, nativeAd: Any, adUnitId: String?): AdResult =
        AdResult(AdStateResult.UNKNOWN)
}
