/*
 * Mediation adapter for OpenWrap DFP rewarded ads. The companion Factory builds the
 * FeatureFlowManager, with a PubMatic VAST player adapter and one full-screen activity class name,
 * as the superclass constructor argument. init attaches the session's ad view and mediator data
 * and stores the loader's ad object. bindAdView builds an OpenWrapDfpAdapter display, and when an
 * activity attaches, the player-data-ready event is emitted with that activity.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class OpenWrapRewardedAdapter2(networkParams: AdSession) :
    BaseMediationAdapter(networkParams, factory.createNetworkConfig(networkParams), false) {

    companion object {
        /**
         * Kept in the companion because it is used in the superclass constructor call, where
         * instance members are not yet available.
         */
        val factory = Factory()
    }

    class Factory {

        fun createNetworkConfig(networkParams: AdSession): FeatureFlowManager {

            return FeatureFlowManager(
                FeaturesParams(
                    networkParams.eventBus, networkParams.scope, AdSdk.OPEN_WRAP_DFP, listOf(
                        "com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity"
                    ), AdFormat.REWARDED, networkParams.mediatorData.adSdk,
                    networkParams.mediatorData.adUnitId,

                    playerAdapter = createPlayerConfig(networkParams)
                )
            )
        }

        fun createPlayerConfig(networkParams: AdSession): PubmaticVideoPlayerAdapter {
            return PubmaticVideoPlayerAdapter(
                PlayerParams(
                    AdSdk.OPEN_WRAP_DFP,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    networkParams.scope,
                    AdObjectType.UNCACHEABLE,
                    kotlinx.coroutines.Dispatchers.Default,
                    kotlinx.coroutines.Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }
    }


    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // No display is created if the view or the extra data is null, or if the session's loader
        // is not an AdAdapter.
        if (adView == null || mediatorExtraData == null) return
        val adLoader = adNetworkParams.adLoader as? AdAdapter<*> ?: return

        adDisplay = OpenWrapDfpAdapter(
            adView,
            networkConfig?.params?.displayActivityClassNameList,
            AdFormat.REWARDED,
            mediatorExtraData,
            adLoader,
            eventBus
        )
    }

    override fun onViewReady(view: Any?) {
        attachView(view)
    }

    override fun onActivityAttached(activity: Activity?) {
        // The superclass handling runs first, then the event carries the activity.
        super.onActivityAttached(activity)
        eventBus.emit(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    init {
        attachAdView(
            networkParams.adView,
            networkParams.mediatorData,
            null
        )
        // Runs after the superclass constructor; the stored object is null when the session has no
        // loader.
        adDataHolder.setAdObject(networkParams.adLoader?.adObject)
    }

}
