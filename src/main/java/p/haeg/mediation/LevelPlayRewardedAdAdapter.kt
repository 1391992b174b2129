/*
 * Puts its own LevelPlay rewarded-video manual listener between LevelPlay and the publisher's
 * listener. Each event first updates ad state and the ad network callback, then is passed on to
 * the publisher. On onAdReady it builds AdData from the weakly held IronsourceRewardedAd and
 * resolves a handler from the reported ad network. It then stores that handler's callback, which
 * the open, click and close events use later. release drops the publisher listener, so events that
 * arrive afterwards reach only the callback.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.levelplay.rewarded.IronsourceRewardedAd
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import java.lang.ref.WeakReference

class LevelPlayRewardedAdAdapter(mediationParams: MediationParams) :
    BaseInterstitialAdapter<IronsourceRewardedAd>(mediationParams) {

    /**
     * The cast throws if mediationParams holds a listener of another type; null stays null.
     */
    var listener: LevelPlayRewardedVideoManualListener? = mediationParams.adListener as LevelPlayRewardedVideoManualListener?
        private set

    /**
     * Kotlin runs initializers in declaration order, so adListener below is not yet assigned while
     * initialize() runs.
     */
    init {
        initialize()
    }

    private val adListener =
        object : LevelPlayRewardedVideoManualListener {
            override fun onAdReady(adInfo: AdInfo?) {
                resetAdState()
                Lg.debug("onAdAvailable in handler ............................................................................")
                Lg.debug("Current Ad info -> $adInfo")

                // A null adInfo is passed straight to the publisher without building AdData or
                // resolving a handler.
                if (adInfo == null) {
                    listener?.onAdReady(adInfo)
                } else {
                    val adNetworkName = adInfo.adNetwork

                    // If the weak reference has been cleared, adData is null, the chained lets
                    // below are skipped and the publisher is not notified.
                    val adData = adWeakRef.get()?.let { createAdData(it, null, null) }
                    adData?.instanceId = adInfo.instanceId
                    adData?.adInfoData = LevelPlayAdHelper.toJsonFromAdInfo(adInfo)
                    AbNormalAdsSDKObj.instance.sdkObject?.let { sdkObject ->
                        adData?.adNetworkSdk = AdSdkResolver.resolveSdk(adInfo.adNetwork)
                        adData?.let { data ->
                            resolveAdProvider(sdkObject, data, adNetworkName)
                            Lg.debug("adProvider -> $adNetworkHandler")
                            // Returning here ends onAdReady before the publisher's onAdReady runs.
                            if (didNotFindAdProvider(adNetworkHandler, AdFormat.REWARDED)) {
                                Lg.debug("didNotFindAdProvider -> $adNetworkHandler")
                                return
                            }
                            // The stored callback is the one later events use; it stays null if no
                            // handler was resolved.
                            callback = adNetworkHandler.getAdCallback()
                            callback?.apply {
                                onAdLoaded(adNetworkHandler.getAdObject())
                                Lg.debug("adNetworkHandler onAdLoaded was called -> $callback")
                            }
                            listener?.onAdReady(adInfo)
                        }
                    }
                }
            }

            override fun onAdOpened(adInfo: AdInfo) {
                // adStateHandler must be set before the ad opens, because the !! throws otherwise.
                adStateHandler!!.markShown()
                callback?.let {
                    // Extra data is refreshed before onAdDisplayed so the callback sees the
                    // current adInfo.
                    updateExtraData(adInfo)
                    it.onAdDisplayed(adWeakRef.get())
                }
                listener?.onAdOpened(adInfo)
            }

            override fun onAdClosed(adInfo: AdInfo) {
                adStateHandler?.markClosed()
                Lg.debug("onAdClosed ----------------------------------------")
                callback?.onAdClosed()
                listener?.onAdClosed(adInfo)
            }

            // Show failures reach only the publisher; the callback is not told.
            override fun onAdShowFailed(ironSourceError: IronSourceError, adInfo: AdInfo) {
                listener?.onAdShowFailed(ironSourceError, adInfo)
            }

            override fun onAdClicked(placement: Placement, adInfo: AdInfo) {
                callback?.let {
                    it.onAdClicked()
                }
                listener?.onAdClicked(placement, adInfo)
            }

            override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
                // A reward that fails isRewardValid is never reported to the publisher.
                if (isRewardValid(adInfo)) {
                    listener?.onAdRewarded(placement, adInfo)
                }
            }

            override fun onAdLoadFailed(error: IronSourceError?) {
                listener?.onAdLoadFailed(error)
            }

            // This plain cast throws ClassCastException if the IRONSOURCE rewarded adapter has
            // another type.
            private fun findLPAdProvider(): IronsourceRewardedConfig? {
                return AdConfigManager.getInstance().getAdapter(
                    AdSdk.IRONSOURCE,
                    AdFormat.REWARDED
                ) as IronsourceRewardedConfig?
            }

            private fun updateExtraData(adInfo: AdInfo) {
                // The extra data becomes null when there is no publisher listener. The callback!!
                // calls rely on being reached only from inside callback?.let in onAdOpened.
                mediatorExtraData = listener?.let {
                    MediatorExtraData.create(
                        MediationRewardInterceptorParams(
                            WeakReference(adInfo),
                            callback!!.adParams.mediationSdk,
                            callback!!.adParams.adSdk,
                            findLPAdProvider(),
                            WeakReference(it)
                        )
                    )
                }
            }
        }

    /**
     * A null or blank placement falls back to the REWARDED_VIDEO ad unit name. For example, ""
     * fails takeUnless and uses the fallback. The chosen id is also stored in adUnitId.
     */
    fun createAdData(view: IronsourceRewardedAd, creativeId: String?, excludedData: Any?): AdData {
        val placementId = view.placementId?.takeUnless { it.isBlank() }
            ?: IronSource.AD_UNIT.REWARDED_VIDEO.toString()
        adUnitId = placementId
        return AdData(AdSdk.IRONSOURCE, view, AdFormat.REWARDED, placementId)
    }

    override fun getAdListenerRef(): LevelPlayRewardedVideoManualListener {
        return adListener
    }

    override fun releaseListeners() {

    }

    override fun initListeners() {

    }

    /**
     * The publisher-facing getter returns the internal wrapper, so LevelPlay always talks to
     * adListener rather than the publisher's listener.
     */
    override fun getPublisherListener(): LevelPlayRewardedVideoManualListener {
        return getAdListenerRef()
    }

    override fun release() {
        super.release()
        listener = null
    }
}
