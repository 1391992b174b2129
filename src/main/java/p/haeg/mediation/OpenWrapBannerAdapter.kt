/*
 * Banner adapter for the OPEN_WRAP_DFP SDK. Its FeatureFlowManager is built in the companion
 * because constructor arguments are evaluated before the instance exists, and it carries a
 * PubmaticVideoPlayerAdapter as player muter. init initializes the base with the session's view
 * and mediator data, passes the session loader's ad data to the tracker and creates a
 * PubmaticVideoAd on the event bus. bindMediatorData later attaches an OpenWrapDfpAdapter,
 * onAdLoaded announces player data on the session bus, and release tears down the base before the
 * renderer.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class OpenWrapBannerAdapter(adNetworkParams: AdSession) :
    BaseMediationAdapter(adNetworkParams, createMediationParams(adNetworkParams), true) {

    var openWrapRenderer: PubmaticVideoAd? = null

    init {
        initialize(adNetworkParams.adView, adNetworkParams.mediatorData, null)
        // A session without a loader passes null here.
        adDataTracker.setAdData(adNetworkParams.adLoader?.getAdData())
        openWrapRenderer = PubmaticVideoAd(
            getEventBus(),
            PlayerParams(
                AdSdk.OPEN_WRAP_DFP,
                AdFormat.BANNER,
                AdDataType.VAST,
                adNetworkParams.scope,
                AdObjectType.UNCACHEABLE
            )
        )
    }

    override fun bindMediatorData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null || mediatorExtraData == null) return
        // Only an AdAdapter loader is accepted; any other type, or a null loader, returns without
        // replacing mediationHandler.
        val mediationAdapter = when (val adLoader = getAdSession().adLoader) {
            is AdAdapter -> adLoader
            else -> null
        } ?: return
        mediationHandler = OpenWrapDfpAdapter(
            adView,
            getFeatureFlowManager()?.params?.displayActivityClassNameList,
            AdFormat.BANNER,
            mediatorExtraData,
            mediationAdapter,
            getEventBus()
        )
    }

    override fun release() {
        // Base state goes first, then the renderer is released and cleared, so a repeated call
        // skips the renderer.
        super.release()
        openWrapRenderer?.release()
        openWrapRenderer = null
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        getAdSession().eventBus.emit(
            AdEvent.ON_AD_PLAYER_DATA_READY,
            adNetworkView
        )
    }

    private companion object {

        fun createMediationParams(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.OPEN_WRAP_DFP,
                    displayActivityClassNameList = listOf(
                        "com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"
                    ),
                    presentationAdFormat = AdFormat.BANNER,
                    mediationSdk = adNetworkParams.mediatorData.mediationSdk,
                    adUnitId = adNetworkParams.mediatorData.adUnitId,
                    playerMuter = createRenderParams(adNetworkParams)
                )
            )
        }

        /**
         * Shares SDK, format, data type, scope and object type with the renderer built in init. It
         * adds Default and Main dispatchers, a null argument and PlayerConfigOwner.AD.
         */
        fun createRenderParams(adNetworkParams: AdSession): PubmaticVideoPlayerAdapter {
            return PubmaticVideoPlayerAdapter(
                PlayerParams(
                    AdSdk.OPEN_WRAP_DFP,
                    AdFormat.BANNER,
                    AdDataType.VAST,
                    adNetworkParams.scope,
                    AdObjectType.UNCACHEABLE,
                    kotlinx.coroutines.Dispatchers.Default,
                    kotlinx.coroutines.Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }

    }

}
