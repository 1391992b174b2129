/*
 * Connects a BidMachine rewarded ad to the mediation base class. Before the base constructor runs,
 * the companion builds a FeatureFlowManager from the session's event bus, scope and mediator data,
 * two VAST activity class names and a media-player adapter. That adapter gets a poller only when
 * the ad config manager holds poller details. bindAdView wraps the ad in a BidMachineAdapter2,
 * built from the session's ad loader. onActivityReady passes the activity to the event bus as
 * player data ready.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class BidMachineRewardedAdapter2(
    adNetworkParams: AdSession,
) : BaseMediationAdapter(adNetworkParams, buildNetworkConfig(adNetworkParams), false) {

    /**
     * buildNetworkConfig runs as a constructor argument, so it has already finished when this
     * block calls initAdView with a null third argument.
     */
    init {
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorData, null)
    }

    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // If either value is missing, no wrapper is built and adWrapper keeps its previous value.
        if (adView == null || mediatorExtraData == null) return
        // If the session's loader is not an AdAdapter, the method returns silently without
        // building a wrapper.
        val adAdapter = networkParams.adLoader as? AdAdapter
            ?: return
        // This is null when featureFlowManager or its params is null, and the wrapper then
        // receives null.
        val displayActivityNameList = featureFlowManager
            ?.params
            ?.displayActivityClassNameList
        adWrapper = BidMachineAdapter2(
            adView,
            displayActivityNameList,
            AdFormat.REWARDED,
            mediatorExtraData,
            adAdapter,
            eventBus
        )
    }

    override fun bindView(view: Any?) {
        attachView(view)
    }

    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        // This is emitted after the base handling and is not guarded, so a null activity is also
        // sent on the bus.
        eventBus.emit(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }


    companion object {

        /**
         * This is called inside the superclass constructor call, so it can only use the session
         * argument and not instance state.
         */
        fun buildNetworkConfig(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BID_MACHINE,
                    listOf(
                        "com.explorestack.iab.vast.activity.VastActivity",
                        "io.bidmachine.iab.vast.activity.VastActivity"
                    ),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorData.mediationSdk,
                    adNetworkParams.mediatorData.adUnitId,
                    buildPlayerConfig(adNetworkParams)
                )
            )
        }

        fun buildPlayerConfig(adNetworkParams: AdSession): MediaPlayerAdapter {
            val dynamicPollerConfig =
                AdConfigManager.getInstance()
                    .getAdapter(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? DynamicPollerConfig

            val details = dynamicPollerConfig?.getPollerDetails()
            // Both checks must pass for a poller. For example, if the config manager holds some
            // other adapter type, the safe cast gives null and the player adapter gets a null
            // poller config.
            val pollerConfig = if (dynamicPollerConfig != null && details != null) {
                PollerConfig(
                    details.initialDelayMS,
                    details.timeoutMS,
                    delayMultiplier = details.delayMultiplier,
                    scope = adNetworkParams.scope,
                    dispatcher = kotlinx.coroutines.Dispatchers.Main,
                    key = "javaClassBm_Shared_Pref_key",
                    prefKey = "javaClass"
                )
            } else {
                null
            }

            // Unlike the Moloco and Yandex player configs, the eighth argument here is null and a
            // poller config follows PlayerConfigOwner.AD.
            return MediaPlayerAdapter(
                AdRequestConfig(
                    AdSdk.BID_MACHINE,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    adNetworkParams.scope,
                    AdObjectType.BID_MACHINE_REWARDED_MEDIA_PLAYER,
                    kotlinx.coroutines.Dispatchers.Default,
                    kotlinx.coroutines.Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                    pollerConfig
                )
            )
        }
    }

}
