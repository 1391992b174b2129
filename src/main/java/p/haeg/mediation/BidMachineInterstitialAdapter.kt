/*
 * Connects BidMachine interstitial ads to the mediation layer. The companion builds a
 * FeatureFlowManager from the session's event bus, scope, mediator SDK and ad unit, two
 * VastActivity class names, and a MediaPlayerAdapter set up for VAST. The constructor passes that
 * manager to the base class and then calls initAdData with the session's ad view and mediator
 * data. When onAdDataReady receives both an ad view and mediator data, it creates a
 * BidMachineAdapter2 that gets the activity class names as packageKeys. onActivityReady forwards
 * the activity on the event bus.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class BidMachineInterstitialAdapter(adNetworkParams: AdSession) :
    BaseMediationAdapter(adNetworkParams, Factory.buildAdNetworkDetails(adNetworkParams), false) {

    /**
     * Runs after the base constructor, so the manager built by the companion is already in place.
     */
    init {
        initAdData(adNetworkParams.getAdView(), adNetworkParams.mediatorData, null)
    }

    /**
     * Each attached view goes unchanged to handleView.
     */
    override fun onViewAttached(view: Any?) {
        handleView(view)
    }

    companion object Factory {
        /**
         * Both VastActivity class names are listed; onAdDataReady reads this list back as
         * packageKeys.
         */
        fun buildAdNetworkDetails(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                getFeatureFlowParams = FeaturesParams(
                    adNetworkParams.getEventBus(),
                    adNetworkParams.getScope(),
                    AdSdk.BID_MACHINE,
                    listOf(
                        "com.explorestack.iab.vast.activity.VastActivity",
                        "io.bidmachine.iab.vast.activity.VastActivity"
                    ),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorData.getMediationSdk(),
                    adNetworkParams.mediatorData.getAdUnitId(),
                    buildPlayerParams(adNetworkParams)
                )
            )
        }

        private fun buildPlayerParams(adNetworkParams: AdSession): MediaPlayerAdapter {
            // Non-null only when the stored BidMachine interstitial config is a
            // DynamicPollerConfig with poller details; otherwise the player gets a null poller
            // strategy.
            val pollerMutableConfig = (
                    AdConfigManager.getInstance().getAdapter(
                        AdSdk.BID_MACHINE,
                        AdFormat.INTERSTITIAL
                    ) as? DynamicPollerConfig
                    )?.getPollerDetails()?.let {
                    // Initial delay, multiplier and timeout come from the config; the default
                    // dispatcher is Main.
                    DynamicAttemptsPollerConfig(
                        initialDelayMS = it.getInitialDelayMS(),
                        step = it.getDelayMultiplier(),
                        scope = adNetworkParams.getScope(),
                        timeout = it.getTimeoutMS(),
                        defaultDispatcher = Dispatchers.Main,
                        sharedPreferencesName = "javaClassBm_Shared_Pref_key",
                        sharedPreferencesKey = "javaClass"
                    )
                }

            // VAST is the fallback data format; variable extraction runs on Default, callbacks on
            // Main, and no player config template is given.
            val playerParams = PlayerParams(
                adSdk = AdSdk.BID_MACHINE,
                adFormat = AdFormat.INTERSTITIAL,
                fallbackDataFormat = AdDataType.VAST,
                coroutinesScope = adNetworkParams.getScope(),
                playerAdParams = AdObjectType.BID_MACHINE_INTERSTITIAL_MEDIA_PLAYER,
                dispatcherForVarExtraction = Dispatchers.Default,
                dispatcherForCallback = Dispatchers.Main,
                playerConfigTemplate = null,
                configurationOwner = PlayerConfigOwner.AD,
                pollerConfigStrategy = pollerMutableConfig
            )
            return MediaPlayerAdapter(playerParams)
        }
    }

    override fun onAdDataReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {

        // If either value is missing, no adapter is created and the current adapter is left as it
        // is.
        if (adView == null || mediatorExtraData == null) {
            return
        }
        (adSession.getAdLoader() as? AdAdapter<*>)?.let { parentAdapter ->
            val packageKeys =
                getFeatureFlowManager()?.getParams()?.getDisplayActivityClassNameList()
            // Built only when the session's loader is an AdAdapter; packageKeys is null if the
            // manager or its params are absent.
            adapter = BidMachineAdapter2(
                ad = adView,
                packageKeys = packageKeys,
                adFormat = AdFormat.INTERSTITIAL,
                mediatorExtraData = mediatorExtraData,
                parentAdapter = parentAdapter,
                eventBus = eventBus
            )
        }
    }

    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        // The base handling runs first, then the same activity, possibly null, is emitted as
        // ON_AD_PLAYER_DATA_READY.
        eventBus.emit(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }
}
