package com.garlano.ituner

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.ads.listeners.AdLoadListener
import com.garlano.coreprovider.ads.listeners.AdShowListener
import com.garlano.coreprovider.ads.networks.amazon.AmazonAds
import com.garlano.coreprovider.ads.networks.applovin.AppLovinHelper
import com.garlano.coreprovider.ads.networks.digitalturbine.DigitalTurbineHelper
import com.garlano.coreprovider.ads.networks.hybid.HyBidHelper
import com.garlano.coreprovider.ads.networks.inmobi.InMobiHelper
import com.garlano.coreprovider.ads.networks.mintegral.MintegralHelper
import com.garlano.coreprovider.ads.networks.renlarix.RenlaRixHelper
import com.garlano.coreprovider.ads.networks.moloco.MolocoHelper
import com.garlano.coreprovider.ads.networks.pangle.PangleHelper
import com.garlano.coreprovider.ads.networks.pubmatic.PubmaticHelper
import com.garlano.coreprovider.ads.networks.tappx.TappxHelper
import com.garlano.coreprovider.ads.networks.vungle.VungleHelper
import com.garlano.coreprovider.billing.BillingManager
import com.garlano.coreprovider.billing.model.PriceInfo
import com.garlano.coreprovider.consent.ConsentManager
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.coreprovider.consent.awaitConsentStatus
import com.garlano.coreprovider.consent.listeners.ConsentListener
import com.garlano.coreprovider.consent.listeners.ConsentStatusListener
import com.garlano.coreprovider.consent.model.ConsentData
import com.garlano.coreprovider.consent.model.ConsentData2
import com.garlano.gamesapi.repository.GamesRepository
import com.garlano.iabtcf.model.ConsentStatus
import com.garlano.iabtcf.utils.IabTcfUtils
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.ad.stats.AdRatioStats
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.analytics2.AnalyticsFactory
import com.garlano.ituner.application.ActivityCallbacks
import com.garlano.ituner.application.GeolocationCache
import com.garlano.ituner.preference.PreferenceLocationHelper
import com.garlano.ituner.appunlock.AppUnlockChecker
import com.garlano.ituner.appunlock.AppUnlockCheckerImpl
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.garlano.ituner.usagetracker.UsageTracker
import com.garlano.ituner.usagetracker.UsageTrackerImpl
import com.garlano.ituner.utils.NightModeHelper
import com.garlano.ituner.utils.SleepTimer
import com.garlano.itunerlib.R
import com.garlano.mytuner.dataprovider.api.ApiClient
import com.garlano.mytuner.dataprovider.api.MetadataApi
import com.garlano.mytuner.dataprovider.db.DatabaseManager
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT
import com.google.firebase.remoteconfig.FirebaseRemoteConfig.VALUE_SOURCE_REMOTE
import com.squareup.moshi.Moshi
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import java.time.Instant
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import timber.log.Timber
import android.app.Application
import com.garlano.coreprovider.ads.AdsSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import com.garlano.coreprovider.ads.networks.unityads.UnityAdsHelper

abstract class BaseApplication: MultiDexApplication(), AdLoadListener {

    lateinit var analytics: Analytics
    private var appCreatedTrace: Trace? = null
    private val dbLock = Any()
    private var dbReference = AtomicReference<DaoSession>()
    lateinit var gamesRepository: GamesRepository
        private set
    lateinit var usageTracker: UsageTracker
        private set
    lateinit var appUnlock: AppUnlockChecker
        private set
    lateinit var billing: BillingManager
        private set
    lateinit var homeTabs: HomeTabsRepository
        private set
    lateinit var consent: ConsentManager
        private set

    abstract val processName: String
    abstract val appName: String
    private val preferences: SharedPreferences by lazy {  PreferenceManager.getDefaultSharedPreferences(this) }
    abstract val billingProducts: List<String>
    val moshi: Moshi by lazy { createMoshi() }

    private fun createMoshi(): Moshi = Moshi.Builder()
        .build()

    abstract fun createGamesRepository(): GamesRepository
    abstract fun onBillingPurchase(price: PriceInfo?, wasPurchased: Boolean)

    /* -----------------------
     *    Entry points
     * -----------------------
     */

    abstract fun setupDependencies()

    /* -----------------------
     *    General variables
     * -----------------------
     */

    val isTabletLayout
        get() = resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION
    val isTelevision
        get() : Boolean = resources.getBoolean(R.bool.isTelevision)
    val isNetworkConnected: Boolean
        get() {
            val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connectivityManager.activeNetworkInfo
            // False when there is no active network.
            return info != null && info.isConnected
        }

    fun getVersionCode(): Int {
        // Returns -1 when package info cannot be read.
        var code = -1
        try {
            val info = PackageUtils.getCurrentPackageInfo(this)
            code = info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return code
    }

    val versionName: String? get() {
        // Returns "" when package info cannot be read; a null versionName is passed through.
        var code: String? = ""
        try {
            val info = PackageUtils.getCurrentPackageInfo(this)
            code = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return code
    }

    fun getMetaData(): Bundle? {
        try {
            val ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            return ai.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return null
    }

    @Suppress("DEPRECATION")
    val currentProcessName: String?
        get() {
            val pid = Process.myPid()
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = activityManager.runningAppProcesses
            if (runningAppProcesses != null) {
                // Null when the system returns no process list or none matches this pid.
                val info = runningAppProcesses.firstOrNull { it.pid == pid }
                return info?.processName
            }
            return null
        }

    val sharedPreferencesDefault: SharedPreferences
        get() = preferences

    val database: DaoSession get() {
        synchronized(dbLock) {
            var session = dbReference.get()
            // A session is rebuilt when none exists yet or its database has been closed. The lock
            // stops two threads from creating sessions at the same time.
            if (session?.database?.isOpen != true) {
                session = DatabaseManager.createDaoSession(this)
                dbReference.set(session)
            }
            return session
        }
    }

    /**
     * Always replaces the stored session, even if the current one is still open.
     */
    fun refreshDatabase() {
        synchronized(dbLock) {
            val session = DatabaseManager.createDaoSession(this)
            dbReference.set(session)
        }
    }

    private val autoCloseSeconds get() = FirebaseRemoteConfig.getInstance().getValue("AUTO_CLOSE_SECONDS").let {
        when (it.source) {
            // Values from remote config or in-app defaults are used as they are; any other source
            // falls back to 15 seconds.
            VALUE_SOURCE_REMOTE, VALUE_SOURCE_DEFAULT -> it.asLong().toInt()
            else -> 15 // fallback
        }
    }

    private fun updateLocationPermission() {
        val coarseLocationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val fineLocationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // FINE wins when both permissions are granted.
        val locationPermissionValue = when {
            fineLocationPermissionGranted -> "FINE"
            coarseLocationPermissionGranted -> "COARSE"
            else -> "REJECTED"
        }
        analytics.setLocationPermission(locationPermissionValue)
    }

    private fun startConsentFlow() {
        // Current state
        val requiresConsent = consent.requiresConsent()

        // Previous status
        val previousInternalConsent = AtomicBoolean(AdManager.isFirstLaunch())
        // When consent is not required this starts false; otherwise a null answer from
        // hasAnalyticsConsent() also counts as false.
        val previousAnalyticsConsent = AtomicBoolean(if (!requiresConsent) false else consent.hasAnalyticsConsent() == true)

        consent.addConsentListener(object : ConsentListener {
            override fun onConsentRequested(previousTfcConsent: Boolean) {
                analytics.logConsentRequested()
                if (!consent.isConsentFormShowing()) {
                    val lastNegativeConsent = previousAnalyticsConsent.get()
                    // Logs "not given" only when no form is on screen and neither the earlier TCF
                    // consent nor the last analytics consent was positive.
                    if (!previousTfcConsent && !lastNegativeConsent) {
                        analytics.logConsentNotGiven()
                    }
                }
            }

            override fun onExemptionChanged(exempted: Boolean) {}

            override fun onConsentUpdated(tcfApplied: Boolean, consentData: ConsentData2) {
                // Re-reads the stored TCF purposes in the background on every consent update, so
                // purposes sent to analytics follow the latest stored consent.
                launchCoroutine()

                when (consentData.status) {
                    ConsentStatus.PERSONALIZED -> analytics.logConsentPersonalized()
                    ConsentStatus.NON_PERSONALIZED -> analytics.logConsentNonPersonalized()
                    ConsentStatus.LIMITED_ADS -> analytics.logConsentLimitedAds()
                    ConsentStatus.NONE -> analytics.logConsentNone()
                }

                val newAnalyticsConsent =
                    when (consentData.status) {
                        ConsentStatus.PERSONALIZED -> Analytics.GdprConsent.CONSENTED
                        ConsentStatus.NON_PERSONALIZED, ConsentStatus.LIMITED_ADS, ConsentStatus.NONE -> Analytics.GdprConsent.REJECTED
                    }
                analytics.setGdprConsent(newAnalyticsConsent)

                // On a first launch the first update only clears the flag and leaves tracking as
                // it was; every later update with TCF not applied sets tracking from the status.
                if (!previousInternalConsent.getAndSet(false) && !tcfApplied) {
                    val newConsent =
                        when (consentData.status) {
                            ConsentStatus.PERSONALIZED -> true
                            ConsentStatus.NON_PERSONALIZED, ConsentStatus.LIMITED_ADS, ConsentStatus.NONE -> false
                        }
                    previousAnalyticsConsent.set(newConsent)
                    if (newConsent) {
                        analytics.enableTracking()
                    } else {
                        analytics.disableTracking()
                    }
                }
            }
        })
    }

    private fun launchCoroutine(): Job =
        GlobalScope.launch {
            PackageUtils.invokeSafely {
                val context: Context = this@BaseApplication
                val purposeConsents = IabTcfUtils.INSTANCE.getPurposeConsents(context)
                val purposeInterests = IabTcfUtils.INSTANCE.getPurposeLegitimateInterests(context)
                // A purpose counts when it has either consent or legitimate interest. Personalized
                // ads and ad measurement both depend on purpose 1 alone; GA analytics needs 1 and
                // 7, and ad presentation needs 3 and 4.
                val data = purposeConsents union purposeInterests

                val personalizedAds = data.contains(1)
                val appAnalyticsGA = data.contains(1) && data.contains(7)
                val adPresentation = data.contains(3) && data.contains(4)
                val measureAds = data.contains(1)
                analytics.setTcfPurposes(measureAds, personalizedAds, appAnalyticsGA, adPresentation)
            }
        }

    /* -----------------------
     * Startup: Performance
     * ----------------------- */

    @Synchronized
    fun stopAppCreatedTrace() {
        // The trace keeps running until AdManager is initialized. It is cleared before stop()
        // under the instance lock, so stop() runs at most once.
        if (!AdManager.isInitialized()) return
        val trace = appCreatedTrace
        if (trace != null) {
            appCreatedTrace = null
            trace.stop()
        }
    }

    /* -----------------------
     * Startup: Preferences
     * ----------------------- */

    fun setupPreferenceDefaults() {
        val preferences = sharedPreferencesDefault
        val sleepTime = getString(R.string.sleep_time)
        // Each default is written only when its key is absent: "08:00" under sleep_time and 15
        // under sleep_time_preference. User values are kept.
        val showedTutorial = preferences.contains(sleepTime)
        val sleepTimePreference = getString(R.string.sleep_time_preference)
        val containsListeningTime = preferences.contains(sleepTimePreference)
        PreferenceHelper.edit2(this) { editor ->
            if (!showedTutorial) editor.putString(sleepTime, "08:00")
            if (!containsListeningTime) editor.putInt(sleepTimePreference, 15)
        }
        setupSleepTimer()
    }

    private fun setupSleepTimer() {
        // Check if we need to start the sleep timer
        if (currentProcessName == processName
            && PreferenceHelper.getLong2(this, R.string.sleep_timer_end_time, 0L) != 0L) {
            SleepTimer.schedule(this, sharedPreferencesDefault)
        }
    }

    private fun setupFirstLaunch() {
        // A missing key reads as true, so the first-launch time is written once and never
        // overwritten.
        if (PreferenceHelper.getBoolean2(this, R.string.pref_key_first_launch, true)) {
            PreferenceHelper.putBoolean(this, R.string.pref_key_first_launch, false)
            PreferenceHelper.putLong(this, R.string.pref_key_first_launch_time, System.currentTimeMillis())
        }
    }

    private fun registerActivityCallbacks() {
        val activityCreatedCounter = AtomicInteger(0)
        val dataUpdateCompleted = AtomicBoolean(false)
        registerActivityLifecycleCallbacks(ForegroundTracker(activityCreatedCounter, dataUpdateCompleted, this))
    }

    /* -----------------------
    *  Startup: Location caching (to retrieve current country)
    * ----------------------- */

    fun setupFirstRun() {
        // Startup stops with an Error when application metadata cannot be read.
        val bundle = getMetaData() ?: throw Error("could not access metadata")
        val mytunerServer = bundle.getString(getString(R.string.iTunerShoutcastServer))
        val mytunerApi = bundle.getString(getString(R.string.iTunerApiKey))
        GeolocationCache.initialize(mytunerServer, mytunerApi, appUnlock, usageTracker)
        // The country lookup runs on the IO dispatcher, so it may finish after onCreate returns.
        GlobalScope.launch(Dispatchers.IO) { GeolocationCache.refresh(this@BaseApplication) }
    }

    /* -----------------------
     *  Startup: Billing
     * ----------------------- */

    fun setupBilling() {
        val metadata = getMetaData()
        // Missing metadata or key gives an empty string to BillingManager.
        val appSpecificValue: String? = metadata?.getString(getString(R.string.iTunerFlurryID))
        billing = BillingManager.create(this, billingProducts, appSpecificValue.orEmpty())
        billing.connect(object : BillingManager.BillingManagerListener {
            override fun onConnected(unlockApp: Boolean) {
                // A reported purchase on connect unlocks the app and turns ads off; otherwise the
                // app is locked again.
                if (unlockApp) {
                    Timber.d("connect() wasPurchased=true")
                    appUnlock.unlock()
                    AdManager.disableAds()
                } else {
                    Timber.d("connect() wasPurchased=false")
                    appUnlock.lock()
                }
            }
        })
        billing.setPurchaseListener(object : BillingManager.BillingManagerPurchase {
            // Every purchase unlocks and turns ads off, whatever fromLaunchPurchase is; that flag
            // is forwarded as wasPurchased.
            override fun onPurchased(product: PriceInfo?, fromLaunchPurchase: Boolean) {
                onBillingPurchase(product, fromLaunchPurchase)
                appUnlock.unlock()
                AdManager.disableAds()
            }
        })
    }

    /* -----------------------
     *    Startup: Consent and Activity callbacks
     * ----------------------- */

    fun setupConsentAnalytics() {
        consent = ConsentManager2(this)
        registerActivityLifecycleCallbacks(object : ActivityCallbacks {
            // Only the first created activity is attached to consent; the callback unregisters
            // itself right after.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                consent.attachActivity(activity)
                unregisterActivityLifecycleCallbacks(this)
            }
        })
        initializeAds()
    }

    fun initializeAds() {
        val consent = consent
        val analytics = analytics
        val appName = appName
        AdManager.initialize(this, consent, analytics, getMetaData(), appName)
        // Ad networks wait until the consent status is resolved. They are skipped entirely while
        // the app is unlocked. Consent listeners are attached only after every network has
        // finished setup, so updates that arrive earlier reach none of them.
        GlobalScope.launch {
            awaitConsentStatus(consent)
            AdManager.onConsentResolved()
            if (!appUnlock.isUnlocked()) {
                setupAdNetworks()
            }
            setupConsentCoroutines()
            startConsentFlow()
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundAdsListener())
    }

    // Starts every ad network in parallel and waits until all of them are set up
    private suspend fun setupAdNetworks() {
        // coroutineScope returns only after every launched child has finished. Consent requirement
        // and consent string are read once, before any network starts, so InMobi is initialized
        // with that snapshot.
        coroutineScope {
            val requiresConsent = consent.requiresConsent()
            val consentString = consent.getConsentString()
            joinAll(
                launch { setupAmazon() },
                launch { setupApplovin() },
                launch { setupDigitalTurbineConsent() },
                launch { setupHybid() },
                launch { setupRenlaRix() },
                launch { setupInMobi(requiresConsent, consentString) },
                launch { setupStartupConsent() },
                launch { setupMoloco() },
                launch { setupPangle() },
                launch { setupPubmatic() },
                launch { setupTappx() },
                launch { setupVungle() },
                launch { setupSuspendedConsent() }
            )
        }
    }

    /* -----------------------
    *   Startup: Session
    * ----------------------- */

    private fun setupUsageTracking() {
        val numberOfSessions = usageTracker.getSessionCount()
        // Registers the install once: only while at most one session has been counted and no
        // install is stored. The date is in epoch seconds.
        if (numberOfSessions <= 1 && !usageTracker.hasRegisteredInstall()) {
            val startDate = Instant.now().epochSecond
            usageTracker.registerInstall(startDate, versionName)
            analytics.setFirstOpenDate(startDate)
            analytics.setFirstVersion(versionName)
        }
    }

    /* -----------------------
     *    Startup: GamesRepository
     * ----------------------- */

    fun setupGamesRepository() {
        gamesRepository = createGamesRepository()
        // Synced once at creation, then again each time the process moves to foreground or
        // background.
        GlobalScope.launch { gamesRepository.sync() }
        val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                GlobalScope.launch { gamesRepository.sync() }
            }

            override fun onStop(owner: LifecycleOwner) {
                GlobalScope.launch { gamesRepository.sync() }
            }
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }

    /* -----------------------
     *    Startup: Ads
     * ----------------------- */

    fun setupAdsAndTrace() {
        appCreatedTrace = Trace.create("APP_CREATED_TO_PLAY_CLICKED_V2")
        val isFirstActivity = AtomicBoolean(true)
        val startedActivities = AtomicInteger(0)
        registerActivityLifecycleCallbacks(StartupActivityCallbacks(isFirstActivity, this, startedActivities))

        // Create callbacks
        val interstitialShowHandler = object : AdShowListener {
            override fun onAdShown() {
                analytics.logInterstitialShown()
                gamesRepository.registerAdShown()

                // Update ratio stats
                AdRatioStats.registerAdShown(sharedPreferencesDefault)
            }

            override fun onAdClosed() {}

            override fun onShowFailed() {
                analytics.logInterstitialShowFailed()
            }
        }

        AdManager.apply {
            setInterstitialShowListener(interstitialShowHandler)
            setAdLoadListener(this@BaseApplication)
        }
    }

    private fun setupConsentCoroutines() {
        consent.addConsentStatusListener(object : ConsentStatusListener {
            override fun onStatusReceived(userLocationIsEEA: Boolean, requiresConsent: Boolean, isExempted: Boolean) {
                // When consent is not required, ads start at once and consent is marked accepted
                // on the main thread, unless it is already true. A null answer counts as not
                // accepted.
                if (!requiresConsent) {
                    AdManager.initAds()

                    if (consent.isConsentAccepted() != true) {
                        val mainHandler = Handler(Looper.getMainLooper())
                        mainHandler.post {
                            consent.setConsentAccepted(true)
                        }
                    }
                }
            }
        })

        // On consent status changed
        consent.addConsentListener(ConsentChangeHandler())
    }

    /* -----------------------
    *   Startup: Lifecycle Callbacks
    * ----------------------- */

    fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(InterstitialActivityCallbacks(this))
    }

    /* -----------------------
    *   Startup: Video Ads providers
    * ----------------------- */

    private fun setupVungle() {
        PackageUtils.invokeSafely { VungleHelper.initialize() }
        consent.addConsentListener(VungleConsentListener())
    }

    private fun setupSuspendedConsent() {
        consent.addConsentListener(object : ConsentListener {
            override fun onExemptionChanged(exempted: Boolean) {
                // initSuspended() runs again on the IO dispatcher after every exemption change and
                // consent update.
                GlobalScope.launch(Dispatchers.IO) { initSuspended() }
            }
            override fun onConsentUpdated(tcfApplied: Boolean, consentData: ConsentData2) {
                GlobalScope.launch(Dispatchers.IO) { initSuspended() }
            }
        })
    }

    private fun setupStartupConsent() {
        PackageUtils.invokeSafely { MintegralHelper.initialize() }
        consent.addConsentListener(object : ConsentListener {
            override fun onExemptionChanged(exempted: Boolean) {
                PackageUtils.invokeSafely { MintegralHelper.setConsent(this@BaseApplication, exempted) }
            }
            override fun onConsentUpdated(tcfApplied: Boolean, consentData: ConsentData2) {
                val personalized = consentData.isPersonalized
                PackageUtils.invokeSafely { MintegralHelper.applyConsent(this@BaseApplication, personalized) }
            }
        })
    }

    private fun setupRenlaRix() {
        PackageUtils.invokeSafely { RenlaRixHelper.initialize(this) }
        consent.addConsentListener(RenlaRixConsentListener())
    }

    private fun setupMoloco() {
        PackageUtils.invokeSafely { MolocoHelper.initialize(this) }
        consent.addConsentListener(MolocoConsentListener())
    }

    private fun setupPangle() {
        PackageUtils.invokeSafely { PangleHelper.initialize(this) }
        consent.addConsentListener(object : ConsentListener {
            override fun onExemptionChanged(exempted: Boolean) {
                PackageUtils.invokeSafely { PangleHelper.setConsent(this@BaseApplication, exempted) }
            }
            override fun onConsentUpdated(tcfApplied: Boolean, consentData: ConsentData2) {
                PackageUtils.invokeSafely { PangleHelper.applyConsent(this@BaseApplication, consentData.isPersonalized, consentData.googleAcConsent) }
            }
        })
    }

    private fun setupPubmatic() {
        PackageUtils.invokeSafely { PubmaticHelper.initialize(PreferenceLocationHelper.instance.countryCode) }
        consent.addConsentListener(PubmaticConsentListener())
    }

    private fun setupTappx() {
        PackageUtils.invokeSafely { TappxHelper.initialize(this) }
        consent.addConsentListener(object : ConsentListener {
            override fun onExemptionChanged(exempted: Boolean) {
                // Errors while forwarding the exemption are recorded in Crashlytics and not
                // rethrown.
                try {
                    TappxHelper.setConsent(this@BaseApplication, exempted)
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            override fun onConsentUpdated(tcfApplied: Boolean, consentData: ConsentData2) {
                PackageUtils.invokeSafely { TappxHelper.applyConsent(this@BaseApplication, true, consentData.isPersonalized, consentData.consentString) }
            }
        })
    }

    private fun setupAmazon() {
        val appKey = getString(R.string.AMAZON_ADS_APP_KEY)
        val slotUuids = AmazonAds.Slots(
            getString(R.string.AMAZON_ADS_INTERSTITIAL_SLOT_UUID),
            getString(R.string.AMAZON_ADS_APPOPEN_SLOT_UUID),
            getString(R.string.AMAZON_ADS_REWARDEDINTERSTITIAL_SLOT_UUID),
            getString(R.string.AMAZON_ADS_REWARDED_SLOT_UUID),
            getString(R.string.AMAZON_ADS_BANNER_SLOT_UUID))
        PackageUtils.invokeSafely { AmazonAds.initialize(this@BaseApplication, appKey, slotUuids) }
        consent.addConsentListener(AmazonConsentListener())
    }

    private fun setupApplovin() {
        PackageUtils.invokeSafely { AppLovinHelper.initialize2(this@BaseApplication) }
        consent.addConsentListener(object : ConsentListener {
            override fun onExemptionChanged(exempted: Boolean) {
                // Errors while forwarding the exemption are recorded in Crashlytics and not
                // rethrown.
                try {
                    AppLovinHelper.setConsent(this@BaseApplication, exempted)
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            override fun onConsentUpdated(tcfApplied: Boolean, consentData: ConsentData2) {
                PackageUtils.invokeSafely { AppLovinHelper.applyConsent(this@BaseApplication, consentData.googleAcConsent) }
            }
        })
    }

    private fun setupHybid() {
        PackageUtils.invokeSafely { HyBidHelper.initialize(this@BaseApplication, getString(R.string.HYBID_APP_TOKEN)) }
        consent.addConsentListener(HybidConsentListener())
    }

    private fun setupInMobi(requiresConsent: Boolean, consentString: String) {
        PackageUtils.invokeSafely { InMobiHelper.initialize(requiresConsent, consentString) }
        consent.addConsentListener(object : ConsentListener {
            override fun onExemptionChanged(exempted: Boolean) {
                // Reads the current consent requirement at call time, not the value passed at
                // initialization.
                try {
                    InMobiHelper.setConsent(consent.requiresConsent(), exempted)
                } catch (e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            override fun onConsentUpdated(tcfApplied: Boolean, consentData: ConsentData2) {
                PackageUtils.invokeSafely { InMobiHelper.applyConsent(true, consentData.consentString) }
            }
        })
    }

    private fun setupDigitalTurbineConsent() {
        PackageUtils.invokeSafely { DigitalTurbineHelper.initialize() }
        consent.addConsentListener(DigitalTurbineConsentListener())
    }

    /* -----------------------
    *   Entry point
    * ----------------------- */

    override fun onCreate() {

        // Base set up
        super.onCreate()
        // Set before setupDependencies() so that code run from there can already reach the
        // instance through get.
        myApplication = this
        setupDependencies()

        FirebaseCrashlytics.getInstance().log("MyApplication onCreate()")

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleLogger())

        // Init other libraries
        init()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Set up preference defaults
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false)
        setupPreferenceDefaults()

        NightModeHelper.initialize(this)

        // Client APIs
        ApiClient.initialize(this, moshi)
        MetadataApi.initialize(this, getString(R.string.metadata_api_base_url), moshi)

        // Field order matters: usageTracker and appUnlock must exist before setupFirstRun(), and
        // analytics before setupConsentAnalytics(), which reads it in initializeAds().
        // gamesRepository must exist before setupAdsAndTrace(), whose listener uses it.
        usageTracker = UsageTrackerImpl(this)

        // Initialise other set up workers
        initDependencies()
        // Created after setupPreferenceDefaults() and NightModeHelper, which must not use
        // analytics.
        analytics = AnalyticsFactory.create(this)
        appUnlock = AppUnlockCheckerImpl(this)

        // Session information
        GlobalScope.launch(Dispatchers.IO) {
            setupUsageTracking()
        }
        setupFirstRun()
        setupFirstLaunch()

        // Ratio stats setup
        AdRatioStats.initialize(sharedPreferencesDefault, analytics)

        // Setup ads and consent
        setupConsentAnalytics()
        setupBilling()
        registerLifecycleCallbacks()
        homeTabs = HomeTabsRepository(this, moshi)
        setupGamesRepository()
        setupAdsAndTrace()
        registerActivityCallbacks()
        updateLocationPermission()
    }

    private fun showAppOpenAd(activity: Activity) {
        val startedSessions = usageTracker.getSessionCount()
        val interstitialData = AdManager.getAppOpenConfig()
        if (interstitialData != null) {
            // Shown only when the config exists, is enabled and the session count has reached its
            // minimum.
            if (interstitialData.isEnabled() && startedSessions >= interstitialData.minSessions()) {
                AdManager.showAppOpenAd(activity, true)
            }
        }
    }

    private fun init() {
        try {
            // Disk cache of 5 * 1024 * 1024 = 5,242,880 bytes. Picasso throws
            // IllegalStateException if a singleton is already set; in that case the existing
            // instance stays.
            val builder = OkHttp3Downloader(this, 5 * 1024 * 1024.toLong())
            Picasso.setSingletonInstance(Picasso.Builder(this).downloader(builder).build())
        } catch (e: IllegalStateException) {
            Timber.e("Could not customize Picasso downloader, using default parameters")
        }
    }

    companion object Default {
        /* -----------------------
         *   Singleton
         * ----------------------- */
        val getOrNull: BaseApplication?
            get() = myApplication
        @JvmStatic
        val get: BaseApplication
            get() = getOrNull!!
        lateinit private var myApplication: BaseApplication
    }

    abstract fun initDependencies()

    abstract suspend fun initSuspended()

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
            // getAndSet lets only the first activity creation start the trace, even if several
            // activities are created at once.
            if (firstCreate.getAndSet(false)) {
                app.appCreatedTrace?.start()
            }
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount.incrementAndGet()
        }

        override fun onActivityStopped(activity: Activity) {
            if (startedCount.decrementAndGet() <= 0) {
                app.appCreatedTrace = null
            }
            // This callback removes itself on the first activity stop, so it only watches startup.
            app.unregisterActivityLifecycleCallbacks(this)
        }
    }

    class ForegroundTracker(
        private val startedCount: AtomicInteger,
        private val resumeAllowed: AtomicBoolean,
        private val app: BaseApplication,
    ) : ActivityCallbacks {

        override fun onActivityStarted(activity: Activity) {
            // Only the change from zero to one started activity counts as a return to the
            // foreground. Moving between activities keeps the count above zero.
            if (startedCount.incrementAndGet() == 1) {
                // getAndSet uses up the permission, so at most one app-open ad shows per return to
                // the foreground. It is granted again when the count falls to zero.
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

            val autoCloseSeconds = sdk.autoCloseSeconds
            // Below five seconds there is no auto-close, and adEligible stays false so
            // onActivityDestroyed tracks nothing.
            if (autoCloseSeconds < 5) {
                adEligible.set(false)
                return
            }

            adEligible.set(true)
            closed.set(false)
            sdk.analytics.logBeganShowingAutoCloseInterstitial()

            // Closes the activity on its own once the configured number of seconds has passed.
            job = GlobalScope.launch(Dispatchers.Main) {
                // For example, 8 seconds waits 8000 ms.
                delay(autoCloseSeconds * 1000L)
                // Checks again for cancellation before finishing, in case the activity was
                // destroyed while waiting.
                ensureActive()
                PackageUtils.invokeSafely {
                    finishIfAlive(activity, this@InterstitialActivityCallbacks)
                }
                cancelJob()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (!AdManager.isInterstitialAllowed(activity) || !adEligible.get()) return

            cancelJob()

            if (closed.get()) {
                sdk.analytics.logAutoClosedInterstitial()
            } else {
                sdk.analytics.logUserClosedInterstitialManually()
            }
        }

        companion object {
            /**
             * closed is set only when this code ends the activity. Leaving any other way counts as
             * skipped.
             */
            internal fun finishIfAlive(activity: Activity, self: InterstitialActivityCallbacks) {
                if (activity.isFinishing || activity.isDestroyed) return
                self.closed.set(true)
                activity.finish()
            }
        }
    }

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
         * Only changes to the consent data refresh ads. The other consent events are ignored.
         */
        override fun onAdsConsentChanged(adsConsent: Boolean) {}

        override fun onGdprChanged(gdprApplies: Boolean) {}

        override fun onConsentDataChanged(gdprApplies: Boolean, consentData: ConsentData) {
            AdManager.refreshAdState()
            AdsSettings.updateConsentString(consentData.consentString)
        }
    }

    private suspend fun reloadRepository() {
        gamesRepository.fetchGames()
    }

    private suspend fun refreshRepository() {
        gamesRepository.fetchPlayers()
    }

    private fun initUnityAds(consentData: ConsentData) {
        // Only googleAcConsent is taken from ConsentData, and this SdkStorage instance is passed
        // as the helper's first argument.
        UnityAdsHelper.initialize(this@BaseApplication, consentData.googleAcConsent)
    }

    /**
     * This wraps the bare initUnityAds call in invokeSafely. Callers should use this entry point
     * rather than initUnityAds directly.
     */
    private fun startUnityAdsInit(consentData: ConsentData) {
        PackageUtils.invokeSafely {
            initUnityAds(consentData)
        }
    }

    private fun setUnityAdsConsent(enabled: Boolean) {
        UnityAdsHelper.updateConsent(this@BaseApplication, enabled)
    }

    private fun startUnityAdsConsent(enabled: Boolean) {
        PackageUtils.invokeSafely {
            setUnityAdsConsent(enabled)
        }
    }

    class AmazonConsentListener : ConsentListener {

        fun applyAmazonConsent(enabled: Boolean) {
            AmazonAds.setTestMode(enabled)
        }

        fun resetAmazonConsent() {
            AmazonAds.release()
        }

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            // Both arguments are ignored here, so any consent data change leads to
            // resetAmazonConsent.
            PackageUtils.invokeSafely {
                resetAmazonConsent()
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            PackageUtils.invokeSafely {
                applyAmazonConsent(enabled)
            }
        }
    }

    class DigitalTurbineConsentListener : ConsentListener {

        fun applyDigitalTurbineConsent(consentData: ConsentData) {
            // The first argument is always true. Only consentString comes from ConsentData, and
            // the enabled flag from onConsentDataChanged is not passed on.
            DigitalTurbineHelper.updateGdprConsent(true, consentData.consentString)
        }

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            PackageUtils.invokeSafely {
                applyDigitalTurbineConsent(consentData)
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            // Failures are reported to Crashlytics instead of being rethrown
            runCatching {
                DigitalTurbineHelper.setGdprConsent(enabled)
            }.onFailure {
                // The exception is recorded and not rethrown, so callers of onGdprChanged never
                // see a failure from this helper.
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }

    class HybidConsentListener : ConsentListener {

        private fun applyHybidConsent(consentData: ConsentData) {
            HyBidHelper.removeConsentString(true, consentData.consentString)
        }

        private fun setHybidTracking(enabled: Boolean) {
            HyBidHelper.setConsent(enabled)
        }

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            PackageUtils.invokeSafely {
                applyHybidConsent(consentData)
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            PackageUtils.invokeSafely {
                setHybidTracking(enabled)
            }
        }
    }

    class RenlaRixConsentListener(): ConsentListener {

        private fun applyRenlaRixConsent(consentData: ConsentData) {
            // CCPA consent follows isPersonalized, not the enabled argument of
            // onConsentDataChanged.
            RenlaRixHelper.setCcpaConsent(consentData.isPersonalized)
        }

        private fun setRenlaRixConsent(enabled: Boolean) {
            RenlaRixHelper.setDoNotTrack2(enabled)
        }

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            PackageUtils.invokeSafely {
                applyRenlaRixConsent(consentData)
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            PackageUtils.invokeSafely {
                setRenlaRixConsent(enabled)
            }
        }
    }

    class MolocoConsentListener: ConsentListener {

        private fun applyMolocoConsent(consentData: ConsentData) {
            // CCPA consent follows isPersonalized, not the enabled argument of
            // onConsentDataChanged.
            MolocoHelper.setCcpaConsent(consentData.isPersonalized)
        }

        private fun setMolocoConsent(enabled: Boolean) {
            MolocoHelper.setGdprConsent(enabled)
        }

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            PackageUtils.invokeSafely {
                applyMolocoConsent(consentData)
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            PackageUtils.invokeSafely {
                setMolocoConsent(enabled)
            }
        }
    }

    class PubmaticConsentListener: ConsentListener {

        private fun applyPubmaticConsent(consentData: ConsentData) {
            // The first argument is always true. Only consentString comes from ConsentData, and
            // the enabled flag from onConsentDataChanged is not passed on.
            PubmaticHelper.updateGdprConsent(true, consentData.consentString)
        }

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            PackageUtils.invokeSafely {
                applyPubmaticConsent(consentData)
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            // Failures are reported to Crashlytics instead of being rethrown
            runCatching {
                PubmaticHelper.setGdprConsent(enabled)
            }.onFailure {
                // The exception is recorded and not rethrown, so callers of onGdprChanged never
                // see a failure from this helper.
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }

    class VungleConsentListener: ConsentListener {

        fun applyVungleConsent(enabled: Boolean) =
        VungleHelper.setCcpaConsent(enabled)

        private fun setVungleConsent(enabled: Boolean) =
        VungleHelper.setGdprConsent(enabled)

        override fun onConsentDataChanged(
            enabled: Boolean,
            consentData: ConsentData
        ) {
            // isPersonalized is read before invokeSafely, so the block captures only this boolean,
            // not the whole ConsentData.
            val personalized = consentData.isPersonalized
            PackageUtils.invokeSafely {
                applyVungleConsent(personalized)
            }
        }

        override fun onGdprChanged(enabled: Boolean) {
            PackageUtils.invokeSafely {
                setVungleConsent(enabled)
            }
        }
    }
}
