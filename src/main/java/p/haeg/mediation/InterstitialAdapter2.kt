/*
 * Adapts a mediated BidMachine interstitial to the base adapter's display and lifecycle flow. It
 * is built with a feature configuration that names the two BidMachine full-screen activity
 * classes, the mediator SDK and the ad unit. On construction it caches the BidMachine interstitial
 * config and attaches the session's ad view. Load and display events are forwarded to the
 * dispatcher as DisplayEvents carrying that config's md, and the config is re-read after each
 * destroy.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class InterstitialAdapter2(adNetworkParams: AdSession) :
    BaseAdapter(adNetworkParams, createAdConfig(adNetworkParams), false) {

    /**
     * Callback that ignores the WebView, for dispatches where the result needs no follow-up.
     */
    object NoOpWebViewCallback : (WebView?) -> Unit {
        override fun invoke(view: WebView?) {}
    }

    companion object {
        /**
         * Lives in the companion because it is evaluated as a superclass constructor argument,
         * before any instance member can be called.
         */
        private fun createAdConfig(adNetworkParams: AdSession): FeatureFlowManager {
            val config = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                adSdk = AdSdk.BID_MACHINE,
                displayActivityClassNameList = listOf(
                    "com.explorestack.iab.mraid.MraidActivity",
                    "io.bidmachine.rendering.ad.fullscreen.FullScreenActivity"
                ),
                adFormat = AdFormat.INTERSTITIAL,
                mediatorSdk = adNetworkParams.mediatorData.adSdk,
                adUnitId = adNetworkParams.mediatorData.mediatorAdUnitId,
                null
            )
            return FeatureFlowManager(config)
        }
    }

    /**
     * Null when no config is registered or it is not an AdNetworkConfig6; sendCallback then sends
     * md 0.
     */
    private var bidMachineAd: AdNetworkConfig6? = null

    init {
        // Loaded before the view is attached, so dispatches triggered afterwards can read its md.
        refreshBidMachineAd()
        attachAdView(adNetworkParams.adView, adNetworkParams.mediatorData, null, null)
    }

    override fun onAdViewCreated(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // All three conditions must hold; otherwise the existing adapter is left unchanged.
        if (adView != null && mediatorExtraData != null && adNetworkParams.adLoader is AdAdapter) {
            adapter = BidMachineAdapter2(
                adView, featureManager?.params?.displayActivityClassNameList, AdFormat.INTERSTITIAL,
                mediatorExtraData, adNetworkParams.adLoader as AdAdapter, eventBus
            )
        }
    }

    private fun sendCallback(
        from: Any?,
        callbackName: String,
        resultCallback: (WebView?) -> Unit
    ) {
        // With a null source nothing is dispatched, and the result callback never runs.
        if (from == null) return
        // md falls back to 0 when either the cached config or its wvConfig is missing.
        getDispatcher().dispatch(
            DisplayEvent(
                scope = adNetworkParams.scope,
                objectType = AdObjectType.BID_MACHINE_INTERSTITIAL_WV,
                baseObject = from,
                md = bidMachineAd?.wvConfig?.md ?: 0,
                adEventListener = adEventListener,
                adapter = InterstitialAdapter2::class.java,
                callbackName = callbackName,
                callback = resultCallback
            )
        )
    }

    override fun onAdDisplayed(activity: Activity?) {
        super.onAdDisplayed(activity)
        sendCallback(activity, "onAdDisplayed", NoOpWebViewCallback)
    }

    override fun onAdDestroyed() {
        super.onAdDestroyed()
        // Re-reads the registry so the next ad uses whatever config is registered then.
        refreshBidMachineAd()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        sendCallback(adNetworkView, "onAdLoaded") { view ->
            if (view == null) {
                // Runs only when the dispatcher reports no WebView; the event bridge then records
                // the placement with reason AD_VALIDATED_ON_DISPLAY.
                adNetworkParams.eventsBridge?.trackEvent(
                    adNetworkParams.mediatorData.placementId, AdFormat.INTERSTITIAL, AdSdk.BID_MACHINE,
                    adNetworkParams.mediatorData.mediatorAdUnitId,
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    adNetworkParams.publisherListener
                )
            }
        }
    }

    private fun refreshBidMachineAd() {
        bidMachineAd = AdConfigManager.getInstance().getAdapter(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL) as? AdNetworkConfig6
    }
}
