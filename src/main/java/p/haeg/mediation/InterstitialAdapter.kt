/*
 * Wires an interstitial into the shared adapter base. The feature flow manager is built by the
 * companion before the base constructor runs. init then attaches the session's ad view and copies
 * the loader's ad info into the ad context. A display object is created only once both a view and
 * mediator extra data are available.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class InterstitialAdapter(adNetworkParams: AdSession) :
    BaseAdapter<InterstitialFocusListener?, Any, InterstitialAdapterListener>(
        adNetworkParams,
        InterstitialParamsFactory.create(adNetworkParams),
        false
    ) {

    /**
     * Runs after the base constructor, so the feature flow manager passed to it already exists
     * here. No custom or body listeners are given.
     */
    init {
        reset()
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorData, null, null)
        // A session without a loader passes null here.
        adContext.update(adNetworkParams.adLoader?.adInfo())
    }

    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if(adView != null && mediatorExtraData != null) {
            // Returns silently when the loader is not an AdAdapter, leaving adDisplay unchanged.
            val adapter = adNetworkParams.adLoader as? AdAdapter<*>? ?: return
            // Passes the activity class names from the feature parameters, so the display can tell
            // which activities belong to the ad.
            adDisplay = RewardedAdDisplay(
                adView,
                featureFlowManager?.params?.displayActivityClassNameList,
                AdFormat.INTERSTITIAL,
                mediatorExtraData,
                adapter,
                eventBus
            )
        }
    }

    override fun resetAdapter() {
        super.resetAdapter()
        reset()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
    }

    private fun reset() {

    }

    /**
     * Called inside the superclass argument list, before any instance exists, so it can use only
     * the session passed in.
     */
    companion object InterstitialParamsFactory {
        fun create(adNetworkParams: AdSession): FeatureFlowManager {
            // The ad SDK is fixed to OPEN_WRAP_DFP and the format to interstitial, with the
            // PubMatic full-screen activity as the only listed class. The mediation SDK and
            // details come from the session.
            return FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.OPEN_WRAP_DFP,
                listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                AdFormat.INTERSTITIAL,
                adNetworkParams.mediatorData.mediationSdk,
                adNetworkParams.mediatorData.details,
                null,
            ).let {
                FeatureFlowManager(it)
            }
        }
    }
}
