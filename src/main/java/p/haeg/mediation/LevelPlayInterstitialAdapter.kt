/*
 * Wraps a LevelPlay interstitial so that every LevelPlay event passes through an internal listener
 * before reaching the base adapter's callback and the publisher's own listener. On load, state is
 * reset and the winner selector is given the ad object and info. On display, if there is no load
 * request and the selector sees a different network, the winner's data is attached in a coroutine
 * and display is reported only after that job ends. A shared displayed flag gates close events and
 * blocked-ad handling, and remote config is read at construction and on reinitialize.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

internal class LevelPlayInterstitialAdapter(mediationParams: MediationParams) : BaseInterstitialAdapter<LevelPlayInterstitialAd>(mediationParams) {
    /**
     * Set true on display and cleared by resetState; closes before display are ignored, and
     * blocked-ad handling acts only while it is false.
     */
    private val displayed = AtomicBoolean(false)
    private var adConfig: RemoteConfigHolder? = null
    private var loadJob: Job? = null
    private var winnerTracker: LevelPlayWinnerSelector? = null
    private var externalListener: LevelPlayInterstitialAdListener? = null

    override val adListener: LevelPlayInterstitialAdListener
        get() = internalListener

    override val adListenerOrNull: LevelPlayInterstitialAdListener
        get() = adListener

    init {
        loadAdConfig()
        // Built after loadAdConfig so the selector receives the fetched config; it calls back into
        // processWinnerAdNetwork.
        winnerTracker = LevelPlayWinnerSelector(adConfig, scope, ::processWinnerAdNetwork)
        // A null listener passes the cast, but a non-null object of another type throws
        // ClassCastException here.
        externalListener = mediationParams.adListener as LevelPlayInterstitialAdListener?
        initAdListener()
    }

    // Created after the listener setup above, as in the original initialization order.
    private val internalListener = InternalAdListener()

    override fun destroyListeners() {
    }

    override fun releaseResources() {
    }

    /**
     * As a side effect, stores the view's ad unit id in adUnitId.
     */
    override fun buildAdData(view: LevelPlayInterstitialAd, creativeId: String?, excludedData: Any?) =
        MediatorExtraData(AdSdk.LEVELPLAY, view, AdFormat.INTERSTITIAL, view.adUnitId.also { adUnitId = it })

    /**
     * Returns at once when the calling coroutine is no longer active, so a cancelled job attaches
     * nothing.
     */
    private suspend fun processWinnerAdNetwork(adInfo: LevelPlayAdInfo, isActive: Boolean) {
        if (!isActive) return
        var meta: MediatorExtraData? = null
        adRef?.get()?.let { adObj ->
            buildAdData(adObj, null, null)?.apply {
                instanceId = adInfo.instanceId
                adInfoJson = LevelPlayAdHelper.toJsonFromLevelPlayInfo(adInfo)
                meta = this
            }
        }
        // Runs even when meta stayed null because the ad reference was gone.
        attachAdData(adRef?.get(), meta, dataFromAdInfo = adInfo.adNetwork)
        // Load is reported through the request's adapter only when checkAdNetwork returns false.
        if (!checkAdNetwork(loadRequest, AdFormat.INTERSTITIAL)) {
            callback = loadRequest.adapter
            callback?.onAdLoaded(loadRequest.adObject)
        }
    }

    override fun destroy() {
        super.destroy()
        // Nulling the selector makes every later listener call that goes through it do nothing,
        // since each use is null-safe.
        winnerTracker?.cancelJobs()
        winnerTracker = null
        loadJob?.cancel()
        loadJob = null
    }

    override fun onAdBlocked(adBlockReasons: Array<out AdBlockReason>?) {
        super.onAdBlocked(adBlockReasons)
        // First tries to close the ad through the smash listener and falls back to
        // invokeShowMethod only when that returns false.
        if (!displayed.get() && !closeSmashListenerIfPresent()) {
            invokeShowMethod()
        }
    }

    override fun reinitialize() {
        super.reinitialize()
        loadAdConfig()
        LevelPlayAdHelper.refresh()
    }

    override fun resetState() {
        super.resetState()
        displayed.set(false)
        winnerTracker?.cancelJobs()
    }

    // Closes the ad through the mediation's smash listener when one can be resolved.
    private fun closeSmashListenerIfPresent(): Boolean {
        // Returning false here sends onAdBlocked to its fallback.
        if (!ClassChecker.isClassAvailable("com.ironsource.mediationsdk.sdk.InterstitialSmashListener")) return false
        // Uses 7 when no skip-load config is present.
        val listener = ReflectionUtils.resolveInstance(
            AdObjectType.LEVELPLAY_INTERSTITIAL_SMASH_LISTENER_CLASS_NAME,
            InterstitialSmashListener::class.java,
            adRef?.get(),
            adConfig?.skipLoadConfig?.md ?: 7
        ) ?: return false
        listener.onInterstitialAdClosed()
        return true
    }

    private fun loadAdConfig() {
        adConfig = AdConfigManager.getInstance().getAdapter(AdSdk.LEVELPLAY, AdFormat.INTERSTITIAL) as? RemoteConfigHolder
    }

    private inner class InternalAdListener : LevelPlayInterstitialAdListener {
        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            // Clears displayed and cancels selector jobs before the new ad is tracked.
            resetState()
            winnerTracker?.onLevelPlayObjectReady(adRef?.get(), adInfo)
            onAdLoadedInternal(adInfo)
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            externalListener?.onAdLoadFailed(error)
        }

        private fun onAdLoadedInternal(adInfo: LevelPlayAdInfo) {
            externalListener?.onAdLoaded(adInfo)
            finishLoad()
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            // Winner processing is considered only when no load request is pending.
            if (loadRequest == null) {
                winnerTracker?.let { tracker ->
                    if (!tracker.isSameAdNetwork(adInfo)) {
                        // Display reporting is deferred to the job's completion, so return here to
                        // avoid reporting it twice.
                        startWinnerProcessing(adInfo)
                        return
                    }
                }
            }
            onAdDisplayedInternal(adInfo)
        }

        private fun startWinnerProcessing(adInfo: LevelPlayAdInfo) {
            winnerTracker?.cancelJobs()
            resetState()
            loadJob = scope.launch {
                processWinnerAdNetwork(adInfo, isActive)
            }.apply {
                // The completion handler runs whether the job finishes, fails or is cancelled, so
                // display is reported in each case, on Dispatchers.Default.
                invokeOnCompletion { _ ->
                    scope.launch(Dispatchers.Default) { onAdDisplayedInternal(adInfo) }
                }
            }
        }

        private fun onAdDisplayedInternal(adInfo: LevelPlayAdInfo) {
            displayed.set(true)
            tracker?.notifyShown()
            callback?.onAdDisplayed(adRef?.get())
            externalListener?.onAdDisplayed(adInfo)
            finishDisplay()
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            // Failures are swallowed while an ad is still available.
            if (isAdAvailable()) return
            super.onAdDisplayFailed(error, adInfo)
            externalListener?.onAdDisplayFailed(error, adInfo)
            triggerDisplayFailure()
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            callback?.onAdClicked()
            externalListener?.onAdClicked(adInfo)
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            // Guards against closes for an ad that never reported display.
            if (!displayed.get()) return
            callback?.onAdClosed()
            externalListener?.onAdClosed(adInfo)
            finishClose()
        }

        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            // Cancel pending winner work and reset before the selector takes the new info.
            winnerTracker?.cancelJobs()
            resetState()
            winnerTracker?.onAdInfoChanged(adInfo)
            externalListener?.onAdInfoChanged(adInfo)
        }
    }

    // Resolves the ad info object by reflection and invokes its configured no-argument method.
    private fun invokeShowMethod() {
        JsonUtils.runSafely {
            // Uses 3 when no experiment config is present.
            val expId = adConfig?.expConfig?.md ?: 3
            val adInfoHolder: AdInfoHolder<*>? = ReflectionUtils.resolveInstanceWithId(
                AdObjectType.LEVELPLAY_INFO, LevelPlayAdInfo::class.java, adRef?.get(), expId
            )
            val adInfo = adInfoHolder?.adObjectValue
            // getDeclaredMethod finds only methods declared on the info object's own class, and
            // isAccessible allows calling a non-public one.
            adInfo?.javaClass?.getDeclaredMethod(LevelPlayAdHelper.mediatorName)?.apply {
                isAccessible = true
                invoke(adInfo)
            }
        }
    }
}
