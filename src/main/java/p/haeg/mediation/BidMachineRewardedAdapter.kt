/*
 * Adapts BidMachine rewarded ads to the shared BaseAdapter flow. The companion builds the feature
 * manager before the superclass constructor runs, fixing the SDK, the REWARDED format and the two
 * full-screen activity classes to watch. Construction then loads the BidMachine config and sets up
 * the ad view. Load and display callbacks run the BaseAdapter handling first and are then
 * dispatched as reflection requests that use the config's web view settings, and reset reloads the
 * config.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BidMachineRewardedAdapter(adNetworkParams: AdSession) : BaseAdapter(
    adNetworkParams,
    createLoadParams(adNetworkParams),
    false
) {

    /**
     * Holds the config cached from AdConfigManager. It is null when none is registered or the
     * registered one is not an AdNetworkConfig6, in which case dispatches use an md of 0.
     */
    private var bidMachineView: AdNetworkConfig6? = null

    companion object {
        private fun createLoadParams(networkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    eventBus = networkParams.getEventBus(),
                    scope = networkParams.getScope(),
                    sdkType = AdSdk.BID_MACHINE,
                    displayActivityClassNameList = listOf(
                        "com.explorestack.iab.mraid.MraidActivity",
                        "io.bidmachine.rendering.ad.fullscreen.FullScreenActivity"
                    ),
                    adFormat = AdFormat.REWARDED,
                    mediationSdk = networkParams.mediatorData.getMediationSdk(),
                    adUnitId = networkParams.mediatorData.getAdUnitId()
                )
            )
        }
    }

    init {
        refreshBidMachineAd()
        initAdView(adNetworkParams.getAdView(), adNetworkParams.mediatorData, null, null)
    }

    /**
     * Does nothing without both an ad view and extra data, or when the session's loader is missing
     * or is not an AdAdapter. Otherwise it builds the object adapter with the display activity
     * list taken from the feature manager's params.
     */
    override fun setupAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {

        if (adView == null || mediatorExtraData == null) return

        getAdSession().getAdLoader()?.let { adLoader ->
            if (adLoader is AdAdapter) {
                this.adObjectAdapter = BidMachineAdapter2(
                    adObject = adView,
                    displayActivityList = getFeatureManager()?.getParams()?.getDisplayActivityClassNameList(),
                    adFormat = AdFormat.REWARDED,
                    extraData = mediatorExtraData,
                    adLoaderAdapter = adLoader,
                    eventBus = getEventBus()
                )
            }
        }
    }


    /**
     * Null sources are ignored. The request targets the rewarded web view reflection type, names
     * the callback as its method and reports events to adController; both callers pass an empty
     * result callback.
     */
    private fun dispatchCallback(from: Any?, callbackName: String, resultCallback: (result: WebView?) -> Unit) {
        if (from == null) return
        getAdDispatcher().dispatch(
            ReflectionRequest(
                scope = getAdSession().getScope(),
                reflectionType = AdObjectType.BID_MACHINE_REWARDED_WV,
                from = from,
                md = bidMachineView?.getWvConfig()?.getMd() ?: 0,
                eventListener = adController,
                returnType = InterstitialAdapter2::class.java,
                method = callbackName,
                resultCallback = resultCallback
            )
        )
    }

    override fun onAdDisplayed(activity: Activity?) {
        super.onAdDisplayed(activity)
        dispatchCallback(activity, "onAdDisplayed") {}
    }

    /**
     * Fetches the config again after the base reset, so the next ad's dispatches read the current
     * md.
     */
    override fun reset() {
        super.reset()
        refreshBidMachineAd()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        dispatchCallback(adNetworkView, "onAdLoaded") {}
    }

    private fun refreshBidMachineAd() {
        bidMachineView =
            AdConfigManager.getInstance().getAdapter(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? AdNetworkConfig6
    }
}
