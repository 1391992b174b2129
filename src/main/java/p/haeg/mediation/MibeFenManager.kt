/*
 * Holds the SDK's process-wide state and drives its start-up. start reads the block preference,
 * loads internal resources, schedules the uncaught-exception handler, sends the launch time and
 * calls initialize, which hands initCallback to SdkServices.start. initCallback reacts to the load
 * result. On SUCCESS it marks the SDK initialized, loads configuration, refreshes ad config and
 * then tries to start the SDK, clears cached ads, and registers a foreground listener that can
 * re-run initialization. Ad lookups go to the adapter manager when mediation is integrated and to
 * adCache otherwise. canInit requires both atomic flags to be false.
 */
package p.haeg.mediation

import android.view.ViewGroup

import com.mibefen.sdk.adapter.AdQualityAdapterManager
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.configuration.ConfigurationProvider
import com.mibefen.sdk.engine.AdResult
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager
import com.mibefen.sdk.engine.listeners.AHRewardedAdDisplayListener
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MibeFenManager {

    /**
     * Its isMediationIntegrated answer decides whether removeAdUnit, getAdResult and
     * getMediationAdapterManager use it or adCache.
     */
    private var adapterManager: AdQualityAdapterManager = AdQualityAdapterManager()
    private var onInitListener: OnMibeFenInitializationCompleteListener? = null
    private var sdkConfiguration: AHSdkConfiguration? = null
    private var rewardedListener: AHRewardedAdDisplayListener? = null
    /**
     * Set in start to the negation of the stored "ge_bl_exist" flag; when true, startSdkIfNeeded
     * launches the config load.
     */
    private var adsBlocked = false
    /**
     * Set true on SUCCESS or SUCCESS_PERIODIC and false on FAILURE_AND_STOP.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Set before a foreground reload and cleared after every non-null init result, so a second
     * foreground event does nothing while a reload is pending.
     */
    private val initStarted = AtomicBoolean(false)
    private val adCache: AdCache2<CachedAd> = AdCache2()
    /**
     * Evaluated once, on the first isExpSampled call, and never again. It is true only if a
     * configuration exists, its debug flag is exactly false (a missing debug section gives false),
     * and ClassChecker.isSampled accepts the stored "exp_sample" value, which defaults to 0f. A
     * call made before setConfiguration therefore fixes it at false.
     */
    private val debugSample by lazy {
        val configuration = sdkConfiguration
        val isDebug = configuration?.getDebug()?.isDebug
        configuration != null && isDebug == false && ClassChecker.isSampled(
            PreferenceStore.getInstance().getFloat(
                "exp_sample", 0f
            )
        )
    }
    private val adTimeLimits: AdTimeLimits by lazy {
        AdTimeLimits()
    }

    private var eventBus: EventBus = EventBus(SdkScope.getScope())

    private val initCallback = object : AhCallback {
        override fun onResult(result: LoadResult?) {
            // A null result changes nothing, not even initStarted.
            if (result == null) return
            SdkConfig.onInitResult()
            when (result) {
                LoadResult.SUCCESS -> {
                    ForegroundActivityManager.reinitialize()
                    initialized.set(true)
                    StartupTasks.run()
                    loadConfiguration()
                    getScopeHolder().refreshTimeouts()
                    // tryStartSdk runs as the refresh's completion block, so its enable check sees
                    // the refreshed ad config.
                    AdConfigManager.getInstance(false).refresh {
                        tryStartSdk()
                    }
                    stopAllServices()
                    clearAds()
                    getUncaughtHandler().onSdkInitialized()
                    ServiceRegistry.getInstance().start()
                    DataPusher.flush(Dispatchers.IO)
                    // The listener is notified and dropped only if mediation is integrated when
                    // the posted block runs; otherwise it stays set for a later success.
                    ClassChecker.post {
                        if (adapterManager.isMediationIntegrated()) {
                            onInitListener?.onSuccess()
                            onInitListener = null
                        }
                    }
                    getAdRequestManager().addListener(
                        AdEvent.APP_ON_FOREGROUND,
                        MibeFenManager::reloadInternalResourcesIfWasInBackground
                    )
                }

                LoadResult.SUCCESS_PERIODIC -> {
                    initialized.set(true)
                    clearAds()
                }

                LoadResult.FAILURE_AND_STOP -> {
                    initialized.set(false)
                    disposeAllAds()
                    // The listener is discarded without being told of the failure.
                    ClassChecker.post {
                        onInitListener = null
                    }
                }
                else -> {}
            }
            // Runs for every non-null result, including unmatched ones, which lets the next
            // foreground event reload again.
            initStarted.set(false)
        }
    }

    private val uncaughtHandler = object : ExceptionHandlerWrapper.Callback {
        override fun onUncaughtException(throwable: Throwable) {
            ErrorLogger.report(Exception(throwable))
        }

        override fun onSdkInitialized() {
            ErrorLogger.flush(null)
        }
    }

    fun setEnabled(enable: Boolean = false) {
    }

    fun getConfiguration(): AHSdkConfiguration? = sdkConfiguration

    fun setInitListener(initializationListener: OnMibeFenInitializationCompleteListener?) {
        onInitListener = initializationListener
    }

    fun getInitListener(): OnMibeFenInitializationCompleteListener? = onInitListener

    fun getUncaughtHandler(): ExceptionHandlerWrapper.Callback = uncaughtHandler

    /**
     * Starts through SdkInitializer and, unlike initialize, does not pass initCallback here.
     */
    fun beginInit(initializationListener: OnMibeFenInitializationCompleteListener?) {
        this.onInitListener = initializationListener
        SdkInitializer.start()
    }

    fun getAdRequestManager(): EventBus = eventBus

    /** Puts an app or ad event on the SDK's event bus. */
    fun sendEvent(event: AdEvent, data: Any?) {
        eventBus.emit(event, data)
    }

    fun setAdapterManager(adapterManager: AdQualityAdapterManager) {
        this.adapterManager = adapterManager
    }

    fun setConfiguration(sdkConfiguration: AHSdkConfiguration?) {
        this.sdkConfiguration = sdkConfiguration
    }

    /**
     * Banner ads are also dropped from AdLifecycleRegistry; every format is removed from both the
     * adapter manager and adCache.
     */
    fun removeAd(ad: Any?, adFormat: AdFormat) {
        ad ?: return
        if (adFormat == AdFormat.BANNER) {
            AdLifecycleRegistry.removeAd(ad)
        }
        adapterManager.removeAd(adFormat, ad)
        adCache.removeAd(adFormat, ad)
    }

    fun setRewardedListener(rewardedListener: AHRewardedAdDisplayListener?) {
        this.rewardedListener = rewardedListener
    }

    fun initialize(initializationListener: OnMibeFenInitializationCompleteListener?) {
        onInitListener = initializationListener
        SdkServices.start(Dispatchers.IO, Dispatchers.Default, initCallback)
    }

    /**
     * Registered for APP_ON_FOREGROUND after a successful init.
     */
    fun reloadInternalResourcesIfWasInBackground(check: Boolean?) {
        if (!initStarted.get()) {
            initStarted.set(true)
            // The config service reloads only when shouldReloadSdk reports a stale or invalid
            // config, while the time-limit store always reloads.
            if (shouldReloadSdk()) {
                SdkServices.getConfigService().reload(true)
            }
            SdkServices.getTimeLimitStore().reload(true)
            beginInit(onInitListener)
            InternalResources.load(Dispatchers.IO)
        }
    }

    fun start(appLaunchTime: Long, initializationListener: OnMibeFenInitializationCompleteListener?) {
        adsBlocked = !PreferenceStore.getInstance().getBoolean("ge_bl_exist")
        setEnabled()
        InternalResources.load(Dispatchers.IO)
        SdkConfig.onStart()
        // The handler is installed via Scheduler rather than inline.
        Scheduler.getInstance().schedule(SchedulerTask { installUncaughtHandler() })
        DataPusher.sendTimestamp(appLaunchTime)
        initialize(initializationListener)
    }

    fun removeBannerViews(listOfViews: List<ViewGroup>) {
        adapterManager.removeBannerViews(listOfViews)
        adCache.removeViews(listOfViews)
    }

    fun removeAdUnit(adUnitId: String?, adFormat: AdFormat) {
        adUnitId?.let {
            if (adapterManager.isMediationIntegrated()) {
                adapterManager.directMediationAdReferences.removeAdUnit(adUnitId, adFormat)
            } else {
                adCache.removeAdUnit(it, adFormat)
            }
        }
    }

    /**
     * Outside mediation, a String is taken as an ad unit id and anything else as an ad object; a
     * null ad yields UNKNOWN.
     */
    fun getAdResult(ad: Any?, adFormat: AdFormat): AdResult {
        ad?.let {
            return if (adapterManager.isMediationIntegrated()) {
                adapterManager.directMediationAdReferences.getAdResult(it, adFormat)
            } else {
                if (it is String) {
                    adCache.getAdUnitResult(it, adFormat)
                } else {
                    adCache.getAdResult(it, adFormat)
                }
            }
        }
        return AdResult(AdStateResult.UNKNOWN)
    }


    fun loadConfiguration() {
        // A null configuration leaves the previous one in place.
        ConfigurationProvider.getConfiguration()?.let {
            sdkConfiguration = it
        }
    }

    fun installUncaughtHandler() {
        // Replaces the process-wide default handler; the wrapper forwards exceptions to
        // uncaughtHandler, which reports them to ErrorLogger.
        Thread.setDefaultUncaughtExceptionHandler(
            ExceptionHandlerWrapper(MibeFenManager.uncaughtHandler)
        )
    }

    fun getAdapterManager(): AdQualityAdapterManager = adapterManager

    fun getAdCache(): AdCache2<CachedAd> = adCache

    fun getRewardedListener(): AHRewardedAdDisplayListener? = rewardedListener

    fun getScopeHolder(): AdTimeLimits = adTimeLimits

    fun clearAds() {
        adapterManager.directMediationAdReferences.clear()
        adCache.clear()
    }

    fun isAdsBlocked(): Boolean = adsBlocked
    fun isBlockAllDebug(): Boolean = sdkConfiguration?.getDebug()?.isBlockAll ?: false
    fun isExpSampled(): Boolean = debugSample
    fun isDebugMode(): Boolean = sdkConfiguration?.getDebug()?.isDebug ?: false
    /**
     * True when the config service is not loaded, SdkConfig asks for a reload, or the loaded
     * config is invalid.
     */
    fun shouldReloadSdk(): Boolean {
        val services = SdkServices
        return !services.getConfigService().isLoaded() || SdkConfig.isReloadRequired() || !services.getConfigService()
            .isValid()
    }

    fun getInitStarted(): AtomicBoolean = initStarted

    fun getInitialized(): AtomicBoolean = initialized

    fun stopAllServices() {
        ReflectionUtils.reset()
    }

    fun disposeAllAds() {
        adapterManager.removeAllViews()
        adCache.removeAll()
    }

    fun tryStartSdk() {
        // Nothing starts unless ClassChecker reports the SDK enabled for the current context and
        // settings.
        if (ClassChecker.isEnabled(MibeFen.getContext(), SdkConfig.getSettings())) {
            startSdkIfNeeded()
            AnalyticsReporter.start()
        }
    }

    fun startSdkIfNeeded() {
        // The config fetch is launched on SdkScope when ads are blocked or the PIMP feature is
        // available.
        if (adsBlocked || FeatureAvailability.isAvailable(AnrSource.PIMP)) {
            SdkScope.getScope().launch(Dispatchers.Default) {
                ConfigLoader.load(PimpConfigFetcher())
            }
        }
    }

    fun canInit(): Boolean {
        return !initialized.get() && !initStarted.get()
    }

    /**
     * Returns null when mediation is not integrated, so callers can use a null check for that
     * state.
     */
    fun getMediationAdapterManager(): AdQualityAdapterManager? {
        val adapterManager = getAdapterManager()
        val isMediationIntegrated = adapterManager.isMediationIntegrated()

        return if (isMediationIntegrated) {
            adapterManager
        } else {
            null
        }

    }
}
