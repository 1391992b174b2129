/*
 * Wires a Moloco rewarded ad into the shared mediation base. The companion builds a
 * FeatureFlowManager carrying Moloco's two display activity class names and an
 * ExoPlayerVideoAdapter set up for VAST data, and passes it to the base constructor. Construction
 * then looks up the registered Moloco rewarded holder and initializes with the session's ad object
 * and network config. A loaded ad is wrapped with its Moloco ad data and event bus; attaching
 * emits the player-data-ready event, and detaching reads the holder again.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class MolocoRewardedAdapter2(
    configParams: AdSession,
) : BaseMediationAdapter(
    configParams,
    MolocoConfigFactory.buildConfig(configParams),
    false
) {

    /**
     * Read from AdConfigManager at construction and again on every detach, so it tracks whichever
     * holder is registered for Moloco rewarded at that moment.
     */
    private var rewardedAd: MolocoAdHolder? = null

    init {
        // The holder is resolved before initialize runs with the session's ad object and network
        // config.
        resolveMolocoAd()
        initialize(configParams.adObject, configParams.networkConfig, null)
    }

    override fun verificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    override fun onAdLoaded(adView: Any?, extraData: MediatorExtraData?) {
        // A null view, null extra data, or ad data that is not MolocoAdData leaves adObjectWrapper
        // unchanged.
        if (adView == null || extraData == null) return
        adObjectWrapper = MolocoAdWrapper(adView, getFeatureFlowManager()?.params?.displayActivityClassNameList, AdFormat.REWARDED, extraData, (adNetworkParams.adData as? MolocoAdData) ?: return, eventBus)
    }

    override fun onViewReady(view: Any?) {
        attachView(view)
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // Emitted only after the base attach has run, with the displaying activity as payload.
        eventBus.emit(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun onDetach() {
        super.onDetach()
        resolveMolocoAd()
    }

    private fun getMolocoAd(): MolocoAdHolder? {
        return (AdConfigManager.getInstance().getAdapter(AdSdk.MOLOCO, AdFormat.REWARDED) as? MolocoAdHolder)
    }

    private fun resolveMolocoAd() {
        rewardedAd = getMolocoAd()
    }

    private companion object MolocoConfigFactory {
        private fun buildConfig(configParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    configParams.eventBus,
                    configParams.coroutineScope,
                    AdSdk.MOLOCO,
                    listOf(
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity",
                    ),
                    AdFormat.REWARDED,
                    configParams.networkConfig.sdk,
                    configParams.networkConfig.adUnitId,
                    buildPlayerConfig(configParams)
                )
            )
        }

        private fun buildPlayerConfig(configParams: AdSession): ExoPlayerVideoAdapter {
            // The type's name also forms the preference key, giving
            // MOLOCO_REWARDED_EXOPLAYER_Pref_Key.
            val configType = AdObjectType.MOLOCO_REWARDED_EXOPLAYER
            return ExoPlayerVideoAdapter(
                PlayerParams(
                    AdSdk.MOLOCO,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    configParams.coroutineScope,
                    configType,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    configType.name + "_Pref_Key",
                    PlayerConfigOwner.AD
                )
            )
        }
    }
}
