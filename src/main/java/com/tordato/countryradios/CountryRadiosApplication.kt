package com.tordato.countryradios

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.garlano.android.UiUtils
import com.garlano.android.lifecycle.AppLifecycle
import com.garlano.coreprovider.ads.domain.AdLoadInfo
import com.garlano.coreprovider.ads.domain.AdType
import com.garlano.coreprovider.billing.model.PriceInfo
import com.garlano.coreprovider.consent.consentAwait
import com.garlano.coreprovider.consent.listeners.ConsentListener
import com.garlano.coreprovider.consent.listeners.ConsentStatusListener
import com.garlano.coreprovider.consent.model.ConsentData
import com.garlano.coreprovider.preferences.ConsentPreferences
import com.garlano.gamesapi.GamesSdk
import com.garlano.gamesapi.repository.GamesRepository
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.PackageUtils
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.ad.stats.AdRatioStats
import com.garlano.ituner.application.foreground.ForegroundWatcher
import com.garlano.ituner.preference.PreferenceLocationHelper
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.usagetracker.UsageTracker
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.TabPlayables
import com.garlano.ituner.utils.ExactAlarmHelper
import com.garlano.bravovia.BravoviaHelper
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.adjust.AdjustProvider
import com.tordato.countryradios.analytics.facebook.FacebookAnalytics
import com.tordato.countryradios.remoteconfig.RemoteConfigController
import com.tordato.countryradios.screens.datacollection.TopsMenuDialogHelper
import com.tordato.countryradios.screens.splash.SplashActivity
import com.tordato.countryradios.usecases.SignalUseCases
import com.tordato.gamesapi.tracking.GamesTracking
import com.tordato.geotruth.GeoTruthInitializer
import com.tordato.insightcore.InsightSettings
import com.tordato.mytraffic.TrafficTracker
import com.tordato.speedchecker.wrapper.SpeedcheckerWrapper
import com.tordato.topsmenu.TopsMenuSdk
import com.tordato.topsmenu.data.TopsMenuSdkLauncher
import com.tordato.weplan.WeplanSdk
import com.tordato.weplan.data.WeplanSdkLauncher
import com.google.android.gms.ads.AdActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class CountryRadiosApplication : BaseApplication() {

    companion object {
        lateinit var instance: CountryRadiosApplication

        fun createWeplanWrapper(application: Application, hasConsent: () -> Boolean): WeplanSdkLauncher =
            WeplanSdk.create(
                application,
                "YOUR_WEPLAN_CLIENT_ID",
                "YOUR_WEPLAN_CLIENT_SECRET",
                hasConsent
            )
    }

    lateinit var topsMenu: TopsMenuSdkLauncher
    lateinit var remoteConfig: RemoteConfigController

    val facebookAnalytics: FacebookAnalytics by lazy {
        FacebookAnalytics(this,
            getString(R.string.FACEBOOK_APP_ID),
            getString(R.string.FACEBOOK_CLIENT_TOKEN))
    }

    private val currentStationLiveData = MutableLiveData<Radio?>()
    /**
     * Derived from the current station, which loadCurrentStation fills in once at startup.
     */
    val appForegroundState: LiveData<Radio?> = AppLifecycle.toForegroundState(currentStationLiveData)

    override val billingProducts: List<String>
        get() = ProProductIds.PRO_PRODUCT_IDS

    override val appName: String
        get() = "YOUR_APP_ID"

    override val processName: String
        get() = "com.tordato.radios.pe"

    override fun createGamesRepository(): GamesRepository =
        GamesSdk(this, processName, versionName, false).repository

    override fun initDependencies() {
        val list = ArrayList<Class<*>>()
        list.add(SplashActivity::class.java)
        list.add(AdActivity::class.java)
        val watcher = object : ForegroundWatcher() {
            override fun onBackground(activity: Activity) {
                UsageTracker.markSynced(usageTracker)
            }

            override fun onForeground(activity: Activity) {
                // A new ad ratio session starts only when checkAndSync returns true.
                if (!UsageTracker.checkAndSync(usageTracker)) return
                AdRatioStats.startNewSession(sharedPreferencesDefault)
            }
        }
        // SplashActivity and AdActivity do not count as foreground or background changes for usage
        // tracking.
        watcher.excludedClasses = list
        ForegroundWatcher.registerWith(this, watcher)
    }

    override fun onAdLoaded(type: AdType, value: AdLoadInfo) {
        // Analytics failures are recorded in Crashlytics instead of being thrown, so one failing
        // report does not stop the other or the ad callback.
        runCatching { AdjustProvider.INSTANCE.implementation.setAttribution(value.getRevenue(), value.getCurrency()) }
            .onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
        runCatching { facebookAnalytics.reportLtv(AdManager.getLtv()) }
            .onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    override fun onBillingPurchase(appSkuPrice: PriceInfo?, alreadyOwned: Boolean) {
        // Already-owned items (restores) and purchases without price info are never reported to
        // Adjust.
        if (alreadyOwned) return
        if (appSkuPrice == null) return
        val adjust = AdjustProvider.INSTANCE.implementation
        runCatching { adjust.trackEvent(appSkuPrice.sku, appSkuPrice.priceMicros, appSkuPrice.currencyCode) }
            .onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    override suspend fun initSuspended() {
        // Games tracking is synced and initialized only while the remote "TRACK_DATA" flag is
        // true.
        if (FirebaseRemoteConfig.getInstance().getBoolean("TRACK_DATA")) {
            GamesTracking.syncTracking(this)
        }
    }

    override fun setupDependencies() {
        if (FirebaseRemoteConfig.getInstance().getBoolean("TRACK_DATA")) {
            GamesTracking.inst.initTracking(this)
        }
    }

    override fun onCreate() {
        if (isDebuggable(this)) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(ReleaseTree())
        }
        initCrashlytics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (packageName != processName) {
                // Android P and later do not let two processes share one WebView data directory,
                // so each non-main process gets its own suffix. File.pathSeparatorChar (':' on
                // Android) is replaced, so a process name like "com.tordato.radios.pe:svc" gives
                // the suffix "com.tordato.radios.pe-svc".
                WebView.setDataDirectorySuffix(processName.replace(File.pathSeparatorChar, '-'))
            }
        }
        val application = this
        val weplanWrapper = createWeplanWrapper(this) { application.hasConsent() }
        if (weplanWrapper.isSdkAvailable()) return
        SpeedcheckerWrapper.disableIfFlagOff(this)
        instance = this
        // Full initialization only happens in the main process; other processes stop after
        // Crashlytics, WebView and Speedchecker setup.
        if (UiUtils.isMainProcess(this)) {
            PackageUtils.invokeSafely { ExactAlarmHelper.initialize(application) }
            super.onCreate()
            // Assigned after super.onCreate, and only here; startSplashActivity reads it.
            remoteConfig = RemoteConfigController(this, analytics)
            initDeviceInfo()
            initAdjust()
            initFacebook()
            applyDefaultPreference()
            initServices(weplanWrapper)
            registerForegroundTracker()
            loadCurrentStation()
            clearStoredPreference()
        }
    }

    fun applyDefaultPreference() {
        val countryCode = getString(R.string.DEFAULT_COUNTRY_CODE)
        // A blank default country code leaves the stored location unchanged.
        if (countryCode.isBlank()) return
        PreferenceLocationHelper.instance.saveCountryCode(countryCode)
    }

    fun initServices(weplanWrapper: WeplanSdkLauncher) {
        initGeotruth()
        initTopsMenu()
        launchMytraffic()
        initWeplan(weplanWrapper)
        initBravovia()
        initConsentListener()
        launchConsentFlow()
    }

    fun initFacebook() {
        facebookAnalytics.initialize(this)
    }

    fun initCrashlytics() {
        // This runs before super.onCreate, so non-main processes set up Firebase themselves here.
        // Only the main process turns on performance collection.
        if (!UiUtils.isMainProcess(this)) {
            FirebaseApp.initializeApp(this)
            FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = true
        } else {
            FirebasePerformance.getInstance().isPerformanceCollectionEnabled = true
        }
        FirebaseCrashlytics.getInstance().setCustomKey("Build.MANUFACTURER", Build.MANUFACTURER)
        FirebaseCrashlytics.getInstance().setCustomKey("Build.BRAND", Build.BRAND)
        FirebaseCrashlytics.getInstance().setCustomKey("Build.MODEL", Build.MODEL)
    }

    fun initGeotruth() {
        GlobalScope.launch { GeoTruthInitializer.applyRemoteFlag() }
    }

    fun initConsentListener() {
        consent.addStatusListener(object : ConsentStatusListener {
            override fun onConsentStateChanged(isAdsConsent: Boolean, isGdpr: Boolean, isConsentGiven: Boolean) {}
            override fun onConsentReset() {
                GlobalScope.launch {
                    // After a reset, tracking follows the consent answer when consent is required;
                    // otherwise it depends on whether the tops menu dialog has been shown.
                    val trackingEnabled = if (consent.requiresConsent()) {
                        consent.hasAnsweredConsent()
                    } else {
                        TopsMenuDialogHelper.inst.isDialogDisplayed(this@CountryRadiosApplication)
                    }
                    InsightSettings.inst.setTrackingEnabled(trackingEnabled)
                }
            }
        })
    }

    fun initBravovia() {
        BravoviaHelper.initialize(this, "YOUR_BRAVOVIA_API_KEY")
        consent.addConsentListener(ConsentLogListener())
    }

    fun launchMytraffic(): Job =
        GlobalScope.launch(Dispatchers.IO) {
            val application = this@CountryRadiosApplication
            val startTraffic: () -> Unit = { startTrafficTracking(application) }
            val loadTraffic: () -> Unit = { loadTrafficData(application) }
            val isEnabled: () -> Boolean = { isMytrafficEnabled() }
            // The flag is checked both before and after waiting for consent, since its value can
            // change during the wait. When it is off, traffic data is only loaded and tracking is
            // never started.
            if (!isEnabled()) {
                loadTraffic()
                return@launch
            }
            consentAwait(consent)
            if (!isEnabled()) {
                loadTraffic()
                return@launch
            }
            if (consent.hasAnsweredConsent()) {
                // When consent is answered but not required, traffic data is loaded and tracking
                // is not started.
                if (!consent.requiresConsent()) {
                    loadTraffic()
                    return@launch
                }
                startTraffic()
            } else {
                // Without an answer yet, tracking is started later by a one-shot listener that
                // checks the flag again.
                consent.addConsentListener(ConsentOnceListener(isEnabled, startTraffic, application))
            }
        }

    // Only values coming from the defaults or from the remote fetch are trusted.
    private fun isMytrafficEnabled(): Boolean {
        val value = FirebaseRemoteConfig.getInstance().getValue("ENABLE_MYTRAFFIC")
        val source = value.source
        if (source != FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT && source != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            return false
        }
        return value.asBoolean()
    }

    private fun startTrafficTracking(application: CountryRadiosApplication) {
        TrafficTracker.inst.startTracking(application, "") { e: Throwable -> reportTrafficStartError(e) }
    }

    private fun loadTrafficData(application: CountryRadiosApplication) {
        TrafficTracker.inst.loadTraffic(application) { e: Throwable -> reportTrafficError(e) }
    }

    private fun reportTrafficError(error: Throwable) {
        Timber.d(error)
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    private fun reportTrafficStartError(error: Throwable) {
        Timber.d(error)
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    fun launchConsentFlow(): Job =
        GlobalScope.launch {
            val application = this@CountryRadiosApplication
            val hasAdsSetting = ConsentPreferences(application).hasPersonalizedAdsSetting()
            PackageUtils.invokeSafely { SignalUseCases.initialize(application) }
            // With no stored personalized-ads setting, the first GDPR callback is ignored.
            // getAndSet(false) makes sure only one callback is skipped, even across threads.
            val skipFirstGdprChange = AtomicBoolean(!hasAdsSetting)
            consent.addConsentListener(object : ConsentListener {
                override fun onGdprChanged(isRequired: Boolean) {
                    if (skipFirstGdprChange.getAndSet(false)) {
                        return
                    } else {
                        GlobalScope.launch {
                            PackageUtils.invokeSafely { SignalUseCases.setEnabled(application, isRequired) }
                        }
                    }
                }

                override fun onConsentDataChanged(isEnabled: Boolean, consentData: ConsentData) {
                    GlobalScope.launch { PackageUtils.invokeSafely { SignalUseCases.refresh(application) } }
                }
            })
            // Sync with consent only after the consent state has been resolved; the listener above
            // handles later changes.
            consentAwait(consent)
            GlobalScope.launch { PackageUtils.invokeSafely { SignalUseCases.syncWithConsent(application, consent) } }
        }

    fun initDeviceInfo() {
        ExactAlarmHelper.launchAlarmUpdate(this, analytics)
    }

    fun initWeplan(wrapper: WeplanSdkLauncher) {
        wrapper.start()
    }

    fun initTopsMenu() {
        topsMenu = TopsMenuSdk.create(this)
        GlobalScope.launch { topsMenu.sync(true, true) }
    }

    fun isDebuggable(application: Application): Boolean =
        0 != application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE

    /**
     * Runs on IO and posts the result: the saved entry if it is a Radio, otherwise the first Radio
     * among up to 6 regional top items, otherwise null.
     */
    fun loadCurrentStation(): Job = GlobalScope.launch(Dispatchers.IO) {
        val playable = UserDataRepository().radioEntry?.playable
        if (playable is Radio) {
            currentStationLiveData.postValue(playable)
            return@launch
        }
        val regional = TabPlayables(BaseApplication.get.homeTabs, StationRepository(LocationUseCase.INSTANCE2)).loadRegionalTopAsync(6)
        var radio: Radio? = null
        for (item in regional) {
            if (item is Radio) {
                radio = item
                break
            }
        }
        currentStationLiveData.postValue(radio)
    }

    fun registerForegroundTracker() {
        val backgroundedAt = AtomicLong(0L)
        // null means it is not yet known whether the app was started from SplashActivity.
        val reference = AtomicReference<Boolean>(null as Boolean?)
        val tracker = ForegroundActivityTracker(backgroundedAt, reference, this)
        ForegroundWatcher.registerWith(this, tracker)
    }

    /**
     * When the app did not start from the splash, the first non-splash activity to come to the
     * foreground starts the splash at once, regardless of time. remoteConfig is lateinit and only
     * assigned in the main process, so this must not run elsewhere.
     */
    fun startSplashActivity(activity: Activity, appCreatedFromSplash: Boolean, exitTimestamp: Long) {
        if (!remoteConfig.isSplash) return
        // Show the splash again only after the app stayed in background for at least one hour.
        if (appCreatedFromSplash && (exitTimestamp <= 0L || System.currentTimeMillis() - exitTimestamp < 3600000L)) return
        val intent = SplashActivity.newLaunchIntent(activity)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    fun clearStoredPreference() {
        GlobalScope.launch(Dispatchers.IO) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(this@CountryRadiosApplication)
            val prefKey = getString(R.string.PREF_EXACT_ALARM)
            if (preferences.getBoolean(prefKey, false) && !ExactAlarmHelper.isAlarmAllowed(this@CountryRadiosApplication)) {
                preferences.edit()
                    .putBoolean(prefKey, false)
                    .apply()
            }
        }
    }

    fun hasConsent(): Boolean = consent.isConsentAccepted() == true

    fun initAdjust() {
        val adjust = AdjustProvider.INSTANCE.implementation
        val onError: (Throwable) -> Unit = { FirebaseCrashlytics.getInstance().recordException(it) }
        runCatching { adjust.initialize(this, "", "com.tordato.radios.pe", false, onError) }
            .onFailure { onError(it) }
    }

    class ReleaseTree : Timber.DebugTree() {
        public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Release builds drop VERBOSE, DEBUG and INFO logs and pass WARN, ERROR, ASSERT and
            // any unknown priority through.
            when (priority) {
                android.util.Log.VERBOSE -> {}
                android.util.Log.DEBUG -> {}
                android.util.Log.INFO -> {}
                android.util.Log.WARN -> super.log(priority, tag, message, t)
                android.util.Log.ERROR -> super.log(priority, tag, message, t)
                android.util.Log.ASSERT -> super.log(priority, tag, message, t)
                else -> super.log(priority, tag, message, t)
            }
        }
    }

    private class ConsentLogListener : ConsentListener {
        private fun applyConsentModel(model: ConsentData) {
            BravoviaHelper.stopBravovia(model.consentString)
        }

        private fun applyConsentFlag(enabled: Boolean) {
            BravoviaHelper.setConsent(enabled)
        }

        override fun onGdprChanged(isRequired: Boolean) {
            PackageUtils.invokeSafely { applyConsentFlag(isRequired) }
        }

        override fun onConsentDataChanged(isEnabled: Boolean, consentData: ConsentData) {
            PackageUtils.invokeSafely { applyConsentModel(consentData) }
        }
    }

    private class ConsentOnceListener(
        private val isTrafficEnabled: () -> Boolean,
        private val onReady: () -> Unit,
        private val application: CountryRadiosApplication
    ) : ConsentListener {
        override fun onConsentDataChanged(isEnabled: Boolean, consentData: ConsentData) {
            if (isTrafficEnabled()) {
                onReady()
            }
            // The listener removes itself after the first consent data change, whether or not
            // tracking started, so it can start tracking at most once.
            application.consent.removeConsentListener(this)
        }

        override fun onGdprChanged(isRequired: Boolean) {}
    }

    private class ForegroundActivityTracker(
        private val startedAt: AtomicLong,
        private val appCreatedFromSplash: AtomicReference<Boolean>,
        private val application: CountryRadiosApplication
    ) : ForegroundWatcher() {
        override fun onForeground(activity: Activity) {
            // getAndSet(0) uses each background timestamp only once. 0 means no background was
            // seen since the last foreground, and startSplashActivity treats a value of 0 or less
            // as "too recent" for an app started from the splash.
            val backgroundedAt = startedAt.getAndSet(0L)
            val reference = appCreatedFromSplash
            val isSplash = activity is SplashActivity
            // Only the first foreground activity decides whether the app was started from
            // SplashActivity; later calls leave the value alone because it is no longer null.
            reference.compareAndSet(null, isSplash)
            if (!isSplash) {
                application.startSplashActivity(activity, reference.get(), backgroundedAt)
                // Once a non-splash activity has been shown, later returns use the one-hour rule
                // even if the app did not start from the splash.
                reference.set(true)
            }
        }

        override fun onBackground(activity: Activity) {
            startedAt.set(System.currentTimeMillis())
        }
    }
}
