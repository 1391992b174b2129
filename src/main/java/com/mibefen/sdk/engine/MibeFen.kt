package com.mibefen.sdk.engine

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.mibefen.sdk.adapter.AdQualityAdapterManager
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.configuration.ConfigurationProvider
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import p.haeg.mediation.AdMobHarbrInterstitialAdapter
import p.haeg.mediation.AdWatcher
import p.haeg.mediation.MediationParams
import p.haeg.mediation.MibeFenManager
import p.haeg.mediation.SdkConfig

/**
 * The SDK's entry point for publishers: initialise it once from the app's start, then hand it the
 * interstitials, banners and native ads to watch and read its verdict on each.
 */
object MibeFen {
    @Volatile
    private var appContext: Context? = null

    /**
     * Starts the SDK: keeps the application context and the configuration, points the SDK at its
     * config server ([serverUrl]) and starts loading its configs (block list, SDK config, A/B test
     * config, web view script).
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(
        context: Context,
        configuration: AHSdkConfiguration,
        serverUrl: String,
        listener: OnMibeFenInitializationCompleteListener? = null,
    ) {
        appContext = context.applicationContext ?: context
        SdkConfig.serverUrl = serverUrl
        SdkConfig.setClientKey(configuration.apiKey)
        ConfigurationProvider.setConfiguration(configuration)
        MibeFenManager.setConfiguration(configuration)
        MibeFenManager.start(System.currentTimeMillis(), listener)
    }

    @JvmStatic
    fun getContext(): Context? = appContext

    /** The direct-mediation state when a mediation integrates the SDK, else null. */
    @JvmStatic
    fun useAsDirectMediation(): AdQualityAdapterManager? = MibeFenManager.getMediationAdapterManager()

    /**
     * Watches an interstitial about to be loaded: returns the callback to load it with, which
     * wraps [callback]; [listener] hears if the SDK blocks the ad.
     */
    @JvmStatic
    fun addInterstitial(
        adSdk: AdSdk,
        ad: AHAdMobInterstitialAd,
        callback: InterstitialAdLoadCallback,
        listener: AHListener?,
    ): InterstitialAdLoadCallback {
        val params = MediationParams(adSdk, ad, null, callback, listener, null).apply { adFormat = AdFormat.INTERSTITIAL }
        val adapter = AdMobHarbrInterstitialAdapter(params)
        MibeFenManager.getAdCache().addAd(AdFormat.INTERSTITIAL, ad, null, adapter)
        return adapter.loadCallback
    }

    /** The verdict on a watched interstitial (UNKNOWN when not watched or not loaded yet). */
    @JvmStatic
    fun getInterstitialResult(ad: AHAdMobInterstitialAd): AdResult = MibeFenManager.getAdResult(ad, AdFormat.INTERSTITIAL)

    @JvmStatic
    fun removeInterstitial(ad: AHAdMobInterstitialAd) {
        MibeFenManager.removeAd(ad, AdFormat.INTERSTITIAL)
    }

    /** Watches a banner view; it is checked when it loads an ad. A null view is ignored. */
    @JvmStatic
    fun addBannerView(adSdk: AdSdk, adView: AdView?, listener: AHListener?) {
        adView ?: return
        val watcher = AdWatcher(adSdk, AdFormat.BANNER, adView.adUnitId, listener)
        MibeFenManager.getAdCache().addAd(AdFormat.BANNER, adView, adView.adUnitId, watcher)
        val publisherListener = adView.adListener
        adView.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                watcher.check(adView)
                publisherListener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: com.google.android.gms.ads.LoadAdError) {
                publisherListener?.onAdFailedToLoad(error)
            }

            override fun onAdClicked() {
                publisherListener?.onAdClicked()
            }

            override fun onAdImpression() {
                publisherListener?.onAdImpression()
            }

            override fun onAdOpened() {
                publisherListener?.onAdOpened()
            }

            override fun onAdClosed() {
                publisherListener?.onAdClosed()
            }
        }
    }

    @JvmStatic
    fun removeBannerView(view: View) {
        if (view is ViewGroup) MibeFenManager.removeBannerViews(listOf(view))
        MibeFenManager.removeAd(view, AdFormat.BANNER)
    }

    /** Checks a loaded native ad now and returns the verdict; the ad stays watched until removed. */
    @JvmStatic
    fun shouldBlockNativeAd(adSdk: AdSdk, nativeAd: NativeAd, adUnitId: String?): AdResult {
        val watcher = AdWatcher(adSdk, AdFormat.NATIVE, adUnitId, null)
        MibeFenManager.getAdCache().addAd(AdFormat.NATIVE, nativeAd, adUnitId, watcher)
        return watcher.check(nativeAd)
    }
}
