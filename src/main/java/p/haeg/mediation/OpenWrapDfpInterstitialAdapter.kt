/*
 * Adapts an OpenWrap interstitial served through DFP. Construction builds the feature flow manager
 * and the Pubmatic player adapter for the session, initialises the ad view and loads the loader's
 * ad data into the context. When the view is ready, it is wrapped in an OpenWrapDfpAdWrapper tied
 * to the session's loader and event bus. Attaching an activity emits ON_AD_PLAYER_DATA_READY with
 * that activity.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class OpenWrapDfpInterstitialAdapter(adNetworkParams: AdSession): BaseMediationAdapter(
    adNetworkParams,
    createAdNetworkDetails(adNetworkParams),
    false
) {

    init {
        initAdView(
            adView = adNetworkParams.adView,
            mediationExtraData = adNetworkParams.mediatorData,
            mediatorListener = null
        )
        adContext.setData(adNetworkParams.adLoader?.getAdData())
    }

    override fun onAdViewReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // The view and the extra data are both required; if either is missing, or the session's
        // loader is not an AdAdapter, no wrapper is built and adWrapper keeps its old value.
        if (adView == null || mediatorExtraData == null) return
        val adRequestAdapter = getSession().adLoader as? AdAdapter<*> ?: return

        adWrapper = OpenWrapDfpAdWrapper(
            adView = adView,
            activityClassNameList = getFlowManager()?.getParams()?.displayActivityClassNameList,
            adFormat = AdFormat.INTERSTITIAL,
            mediatorExtraData = mediatorExtraData,
            adRequestAdapter = adRequestAdapter,
            eventBus = getEventBus()
        )
    }

    override fun onViewCleanup(adView: Any?) {
        cleanupView(adView)
    }

    override fun attachActivity(activity: Activity?) {
        // The base class handles the activity first, so the player data event is emitted only
        // afterwards.
        super.attachActivity(activity)
        getEventBus().emit(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    companion object {
        /**
         * This lives in the companion because its result is an argument to the superclass
         * constructor, which runs before any instance member exists.
         */
        fun createAdNetworkDetails(adNetworkParams: AdSession): FeatureFlowManager {
            // The full-screen activity name listed here is what onAdViewReady later reads back as
            // displayActivityClassNameList for the wrapper.
            return FeatureFlowManager(
                FeaturesParams(
                    flowEventBus = adNetworkParams.eventBus,
                    flowCoroutineScope = adNetworkParams.scope,
                    mediatorSdk = AdSdk.OPEN_WRAP_DFP,
                    displayActivityClassNameList = listOf("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"),
                    adType = AdFormat.INTERSTITIAL,
                    mediatedSdk = adNetworkParams.mediatorData.getSdk(),
                    adUnitId = adNetworkParams.mediatorData.getAdUnitId(),
                    playerParams = createPlayerParams(adNetworkParams),
                ),
            )
        }

        private fun createPlayerParams(adNetworkParams: AdSession): PubmaticVideoPlayerAdapter {
            return PubmaticVideoPlayerAdapter(
                PlayerParams(
                    AdSdk.OPEN_WRAP_DFP,
                    AdFormat.INTERSTITIAL,
                    AdDataType.VAST,
                    adNetworkParams.scope,
                    AdObjectType.UNCACHEABLE,
                    kotlinx.coroutines.Dispatchers.Default,
                    kotlinx.coroutines.Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                )
            )
        }
    }
}
