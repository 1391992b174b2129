package com.garlano.ituner.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.garlano.coreprovider.ads.FrequencyCapKeys
import com.garlano.coreprovider.ads.appopen.AppOpenAd2
import com.garlano.coreprovider.ads.appopen.AppOpenLoadListener
import com.garlano.coreprovider.ads.appopen.AppOpenRemoteParameters
import com.garlano.coreprovider.ads.appopen.AppOpenShowListener
import com.garlano.coreprovider.ads.banners.BannerManager
import com.garlano.coreprovider.ads.domain.AdContent
import com.garlano.coreprovider.ads.domain.AdLoadInfo
import com.garlano.coreprovider.ads.error.AdError2
import com.garlano.coreprovider.ads.interstitials.InterstitialManager
import com.garlano.coreprovider.ads.listeners.AdLoadListener
import com.garlano.coreprovider.ads.listeners.AdShowListener
import com.garlano.coreprovider.ads.natives.NativeAdLoader
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.coreprovider.preferences.AdsPreferences
import com.garlano.ituner.ad.usecase.RemoteAdsConfigUseCase
import com.garlano.ituner.analytics2.Analytics
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Maybe
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The app's entry to its ads. At the app's start [initialize] reads the ads configuration (remote
 * config over local defaults) and builds from it the interstitial waterfall ([InterstitialManager]),
 * the banner rotation ([BannerManager], one per placement), the app-open ad and the native ad
 * factory. Ads start with [initAds] once the consent status is known, follow the activities through
 * the onActivity* calls, and stop for good with [disableAds] (a purchase). Every paid event adds to
 * the stored lifetime value and reaches the application's [AdLoadListener].
 */
object AdManager {

    /** The session count from which app-open ads and their policy apply. */
    class AppOpenConfig(private val enabled: Boolean, private val minSessions: Int) {
        fun isEnabled(): Boolean = enabled
        fun minSessions(): Int = minSessions
    }

    @JvmStatic
    val instance: AdManager
        get() = this

    private val mainHandler = Handler(Looper.getMainLooper())

    private var application: Application? = null
    private var consent: ConsentManager2? = null
    private var analytics: Analytics? = null
    private var preferences: AdsPreferences? = null
    private var appName: String = ""
    private var metaData: Bundle? = null
    private var config: RemoteAdsConfigUseCase? = null

    /** Reads one remote config value; the app's remote config unless a caller sets another. */
    @JvmStatic
    var remoteValues: (String) -> String = { key -> FirebaseRemoteConfig.getInstance().getString(key) }

    @Volatile private var initialized = false
    @Volatile private var firstLaunch = true
    @Volatile private var consentResolved = false
    @Volatile private var adsStarted = false
    @Volatile private var adFree = false

    private var showListener: AdShowListener? = null
    private var appLoadListener: AdLoadListener? = null

    private var interstitialManager: InterstitialManager? = null
    private val bannerManagers = LinkedHashMap<String, BannerManager>()
    private var appOpenAd: AppOpenAd2? = null
    private var appOpenShowing = false
    private var lastBackgroundAppOpenMillis = 0L
    private var currentActivity: WeakReference<Activity>? = null

    /** Adds each paid event to the stored lifetime value, then hands it to the application. */
    private val revenueListener = AdLoadListener { type, value -> onPaidEvent(type, value) }

    /** Forwards the interstitial events to the application's listener. */
    private val interstitialCallbacks = object : AdShowListener {
        override fun onAdShown() { showListener?.onAdShown() }
        override fun onAdClosed() { showListener?.onAdClosed() }
        override fun onShowFailed() { showListener?.onShowFailed() }
    }

    // region Start

    /**
     * Reads the ads configuration and builds the ad managers' factories. The first call also starts
     * the "time to first interstitial" window.
     */
    @JvmStatic
    fun initialize(app: Application, consent: ConsentManager2, analytics: Analytics?, meta: Bundle?, appName: String) {
        // A start begins with ads on; a restored purchase turns them off again (disableAds).
        releaseAll()
        adFree = false
        application = app
        this.consent = consent
        this.analytics = analytics
        this.metaData = meta
        this.appName = appName
        val prefs = AdsPreferences(app)
        preferences = prefs
        val defaults = androidx.preference.PreferenceManager.getDefaultSharedPreferences(app)
        val firstWindowKey = app.getString(FrequencyCapKeys.primaryTimestampKey)
        firstLaunch = !defaults.contains(firstWindowKey)
        if (firstLaunch) {
            defaults.edit().putLong(firstWindowKey, System.currentTimeMillis()).apply()
        }
        config = RemoteAdsConfigUseCase(app, remoteValues).also { it.initialize() }
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /** The ads configuration read at the start: factories, pacing and the remote parameters. */
    @JvmStatic
    fun getAdsConfig(): RemoteAdsConfigUseCase? = config

    /** True when this start was the first one with ads (no first-window timestamp was stored). */
    @JvmStatic
    fun isFirstLaunch(): Boolean = firstLaunch

    @JvmStatic
    fun onConsentResolved() {
        consentResolved = true
    }

    /**
     * Starts the ads: the SDK, then (on the main thread) the interstitial waterfall and the
     * app-open preload. Nothing starts while ad-free, before [initialize], or when the remote
     * config turns ads off.
     */
    @JvmStatic
    fun initAds() {
        val app = application ?: return
        if (!canShowAds()) return
        MobileAds.initialize(app)
        runOnMain { startAds() }
    }

    private fun startAds() {
        if (adsStarted || !canShowAds()) return
        val app = application ?: return
        val useCase = config ?: return
        val consentManager = consent ?: return
        val prefs = preferences ?: return
        interstitialManager = InterstitialManager(
            preferLoaded = true,
            sessionFirstEnabled = false,
            factory = useCase.getInterstitialFactory(),
            config = useCase.frequencyConfig,
            consentManager = consentManager,
            preferences = prefs,
            adListener = revenueListener,
            callbacks = interstitialCallbacks
        )
        adsStarted = true
        currentActivity?.get()?.let { activity ->
            interstitialManager?.onCreate()
            interstitialManager?.attachActivity(activity)
        }
        prepareAppOpenAd()
    }

    // endregion

    // region State

    /** Ads may show: initialized, not ad-free, enabled by the config and not waiting for consent. */
    @JvmStatic
    fun canShowAds(): Boolean =
        initialized && !adFree && config?.isAdsEnabled() != false && consent?.shouldSkipAds() != true

    @JvmStatic
    fun isAdFree(): Boolean = adFree

    /** Turns ads off for good (a purchase unlocked the app) and releases every loaded ad. */
    @JvmStatic
    fun disableAds() {
        adFree = true
        runOnMain { releaseAll() }
    }

    /**
     * Applies a change of consent or purchase state: ad-free releases every ad; otherwise the
     * waterfall is rebuilt and reloaded, and ads start if they could not before.
     */
    @JvmStatic
    fun refreshAdState() {
        runOnMain {
            if (!canShowAds()) {
                releaseAll()
                return@runOnMain
            }
            if (!adsStarted) {
                initAds()
                return@runOnMain
            }
            interstitialManager?.requestAd()
            bannerManagers.values.forEach { it.tryRequestBanner() }
        }
    }

    /** Clears the interstitial pacing (taps, last show, caps) and drops the loaded ads. */
    @JvmStatic
    fun reset() {
        preferences?.resetCounter(0)
        runOnMain {
            interstitialManager?.onDestroy()
            currentActivity?.get()?.let {
                interstitialManager?.onCreate()
                interstitialManager?.attachActivity(it)
            }
        }
    }

    /** The lifetime ad value in micros. */
    @JvmStatic
    fun getLtv(): Long = preferences?.analyticsLtvUsd ?: 0L

    private fun releaseAll() {
        interstitialManager?.onDestroy()
        interstitialManager = null
        bannerManagers.values.forEach { it.release() }
        bannerManagers.clear()
        appOpenAd?.destroy()
        appOpenAd = null
        adsStarted = false
    }

    // endregion

    // region Listeners and revenue

    @JvmStatic
    fun setInterstitialShowListener(listener: AdShowListener?) {
        showListener = listener
    }

    @JvmStatic
    fun setAdLoadListener(listener: AdLoadListener?) {
        appLoadListener = listener
    }

    private fun onPaidEvent(type: AdContent, value: AdLoadInfo) {
        val prefs = preferences
        if (prefs != null) {
            val ltv = prefs.analyticsLtvUsd + value.valueMicros
            prefs.setAnalyticsLtvUsd(ltv)
            runCatching { analytics?.logUserLtv(ltv) }.onFailure { Timber.e(it, "Could not log the LTV") }
        }
        appLoadListener?.onAdLoaded(type, value)
    }

    // endregion

    // region Activities, interstitials and banners

    /** Only the SDK's own ad activity shows interstitials, and only while ads may show. */
    @JvmStatic
    fun isInterstitialAllowed(activity: Activity): Boolean = !adFree && activity is AdActivity

    @JvmStatic
    fun onActivityCreated(activity: Activity) {
        currentActivity = WeakReference(activity)
        interstitialManager?.onCreate()
    }

    /**
     * The activity is on screen: the waterfall attaches to it and, with a [bannerContainer], the
     * activity's banner rotation starts there.
     */
    @JvmStatic
    fun onActivityStarted(activity: Activity, bannerContainer: ViewGroup?) {
        currentActivity = WeakReference(activity)
        if (!canShowAds()) return
        interstitialManager?.attachActivity(activity)
        if (bannerContainer != null) attachBanner(activity, bannerContainer, activity.javaClass.simpleName)
    }

    @JvmStatic
    fun onActivityStopped() {
        interstitialManager?.onStop()
        bannerManagers.values.forEach { it.detach() }
    }

    @JvmStatic
    fun onActivityDestroyed() {
        interstitialManager?.onDestroy()
        currentActivity = null
    }

    /** Counts a tap toward the click threshold and shows an interstitial when one is due. */
    @JvmStatic
    fun showInterstitial() {
        if (!canShowAds()) return
        interstitialManager?.showInterstitial()
    }

    /** Ends the first-session show and restarts the click count. */
    @JvmStatic
    fun cancelInterstitial() {
        interstitialManager?.cancelAd()
    }

    /** The banner rotation of [placement], started in [container]. */
    @JvmStatic
    fun attachBanner(activity: Activity, container: ViewGroup, placement: String): BannerManager? {
        if (!canShowAds()) return null
        val useCase = config ?: return null
        val consentManager = consent ?: return null
        val manager = bannerManagers.getOrPut(placement) {
            BannerManager(placement, useCase.getBannerFactory(), useCase.bannerRefreshPolicy, consentManager, revenueListener)
        }
        manager.attach(activity, container)
        return manager
    }

    @JvmStatic
    fun detachBanner(placement: String) {
        bannerManagers[placement]?.detach()
    }

    // endregion

    // region App-open

    /** App-open ads are offered (ads may show and a factory was built). */
    @JvmStatic
    fun isAppOpenAdEnabled(): Boolean = canShowAds() && config != null

    @JvmStatic
    fun isAppOpenEnabled(): Boolean = isAppOpenAdEnabled()

    /** The remote app-open policy (sessions, resume, spacing); null while no ads may show. */
    @JvmStatic
    fun getAppOpenAdPolicy(): AppOpenRemoteParameters? = if (isAppOpenAdEnabled()) config?.appOpenParameters else null

    @JvmStatic
    fun appOpenConfig(): AppOpenRemoteParameters? = getAppOpenAdPolicy()

    /** The return-to-foreground app-open rule: whether it's on and from which session. */
    @JvmStatic
    fun getAppOpenConfig(): AppOpenConfig? {
        val policy = getAppOpenAdPolicy() ?: return null
        return AppOpenConfig(policy.isEnabledShowOnResume, policy.showOnResumeAfterSession)
    }

    /** Loads the app-open ad of the configured network (the fast one when preferred). */
    @JvmStatic
    fun prepareAppOpenAd() {
        if (!isAppOpenAdEnabled()) return
        val app = application ?: return
        val factory = config?.getAppOpenFactory() ?: return
        runOnMain {
            val ad = appOpenAd ?: runCatching { factory.createAppOpenAd(factory.getAdUnitId()) }
                .onFailure { Timber.e(it, "Could not create the app-open ad") }
                .getOrNull()
                ?.also { appOpenAd = it }
                ?: return@runOnMain
            ad.load(app, consent?.getConsent(), object : AppOpenLoadListener {
                override fun onLoaded(ad: AppOpenAd2) {
                    Timber.d("App-open ad loaded")
                }

                override fun onLoadFailed(error: AdError2) {
                    Timber.d("App-open ad failed: $error")
                }
            }, revenueListener)
        }
    }

    /**
     * Shows the loaded app-open ad. From the background it waits the configured minutes between
     * two such ads. Returns whether a show was requested; without a loaded ad a load starts. An
     * [activity] that is an [AdShowListener] hears onAdClosed when the ad ends.
     */
    @JvmStatic
    fun showAppOpenAd(activity: Activity, fromBackground: Boolean): Boolean {
        if (!isAppOpenAdEnabled() || appOpenShowing) return false
        val policy = config?.appOpenParameters ?: return false
        val now = System.currentTimeMillis()
        if (fromBackground && lastBackgroundAppOpenMillis != 0L &&
            now - lastBackgroundAppOpenMillis < TimeUnit.MINUTES.toMillis(policy.minutesBetweenBackgroundAds.toLong())
        ) {
            return false
        }
        val ad = appOpenAd
        if (ad == null || !ad.isAdLoaded) {
            prepareAppOpenAd()
            return false
        }
        val closedListener = activity as? AdShowListener
        val shown = ad.show(activity, object : AppOpenShowListener {
            override fun onShown() {
                appOpenShowing = true
                if (fromBackground) lastBackgroundAppOpenMillis = System.currentTimeMillis()
            }

            override fun onDismiss() {
                appOpenShowing = false
                closedListener?.onAdClosed()
                if (policy.multipleAds) prepareAppOpenAd()
            }

            override fun onShowFailed(message: String) {
                appOpenShowing = false
                Timber.w(message)
                closedListener?.onAdClosed()
            }
        })
        return shown
    }

    /** The app came back to the foreground: the app-open ad is loaded for the next show. */
    @JvmStatic
    fun onAppForegrounded() {
        if (appOpenAd?.isAdLoaded != true) prepareAppOpenAd()
    }

    // endregion

    // region Natives

    /** From the configured session on, lists may carry native ads. */
    @JvmStatic
    fun canShowNativeAds(sessionCount: Int): Boolean {
        val enableOn = config?.nativeAdsConfig?.enableOnSession ?: return false
        return canShowAds() && enableOn > 0 && sessionCount >= enableOn
    }

    /**
     * Loads one native ad into views made by [inflater], trying the configured networks in order;
     * completes empty when none gives an ad.
     */
    internal fun loadNativeAd(context: Context, inflater: NativeAdViewInflater): Maybe<NativeAdLoader.ViewHolder> {
        if (!canShowAds()) return Maybe.empty()
        val factory = config?.getNativeAdFactory() ?: return Maybe.empty()
        val nonPersonalized = consent?.getConsent()
        val loads = factory.getAvailableNames().mapNotNull { name ->
            runCatching { factory.createAd(name) }.onFailure { Timber.e(it, "Unknown native network $name") }.getOrNull()
        }.map { loader -> Maybe.defer { loader.loadNative(context, nonPersonalized, inflater, revenueListener) } }
        return Maybe.concat(loads).firstElement()
    }

    // endregion

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
