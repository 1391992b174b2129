/*
 * Rewarded adapter for OpenWrap DFP. createConfig supplies the FeatureFlowManager with one
 * full-screen activity class name. bindMediatorData builds an OpenWrapDfpAdapter from the ad view,
 * that activity list, the mediator data and the session's loader.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class OpenWrapRewardedAdapter(adNetworkParams: AdSession) :
    BaseAdapter<Any?>(
        adNetworkParams,
        createConfig(adNetworkParams),
    ) {

    init {
        initAdapter(adSession.adView, adSession.mediatorData, null, null)
        adDataHolder.setAdData(adSession.adLoader?.getData())
    }

    override fun bindMediatorData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // A loader that is not an AdAdapter ends binding here without touching adProvider.
        val loader = adSession.adLoader as? AdAdapter<*> ?: return

        // Both values are required; if either is null, the existing adProvider is kept.
        if (adView != null && mediatorExtraData != null) {
            adProvider = OpenWrapDfpAdapter(
                adView,
                featureFlowManager()?.params?.displayActivityClassNameList,
                AdFormat.REWARDED,
                mediatorExtraData,
                loader,
                adSession.eventBus
            )
        }
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
    }

    companion object {

        /**
         * This lives in the companion because it is called inside the superclass constructor
         * argument, where instance members are not yet available.
         */
        fun createConfig(adNetworkParams: AdSession) = FeatureFlowManager (
            FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.OPEN_WRAP_DFP,
                listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                AdFormat.REWARDED,
                adNetworkParams.mediatorData.mediationSdk,
                adNetworkParams.mediatorData.adUnitId,
            )
    )
    }
}
