/*
 * Sets up a BIGO Ads interstitial as a mediation adapter. Companion functions build the feature
 * flow configuration and a VAST video player adapter, and both are passed into the superclass
 * constructor. The init block then registers the ad provider from the session's view and mediator
 * data. Loading with extras creates a BigoAdWrapper, showing attaches the given view, and player
 * data readiness is forwarded to the event bus after the base handling.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class BigoInterstitialAdapter3(adNetworkParams: AdSession
) : BaseMediationAdapter(
  adNetworkParams,
  createNetworkConfig(adNetworkParams),
  false,
) {
    /**
     * These functions sit in the companion because they run inside the superclass constructor
     * call, before any instance member exists.
     */
    companion object BigoConfigFactory {
        private fun getActivityClassNames(): List<String> {
            // These activity names go into the feature params and, through featureFlowManager,
            // into the wrapper built on load.
            return listOf("sg.bigo.ads.api.AdActivity", "sg.bigo.ads.api.CompanionAdActivity")
        }

        private fun createNetworkConfig(adNetworkParams: AdSession): FeatureFlowManager {
            val bigoInterstitialConfig = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                adSdk = AdSdk.BIGO_ADS,
                adActivityNames = getActivityClassNames(),
                adFormat = AdFormat.INTERSTITIAL,
                mediatorSdk = adNetworkParams.mediatorData.adSdk,
                adUnitId = adNetworkParams.mediatorData.adUnitId,
                playerAdapter = createVideoConfig(adNetworkParams),
            )

            return FeatureFlowManager(bigoInterstitialConfig)
        }

        private fun createVideoConfig(adNetworkParams: AdSession): BigoVideoAdapter {
            val playerParams = PlayerParams(
                adSdk = AdSdk.BIGO_ADS,
                adFormat = AdFormat.INTERSTITIAL,
                dataType = AdDataType.VAST,
                scope = adNetworkParams.scope,
                adObjectType = AdObjectType.BIGO_INTERSTITIAL_MEDIA,
                workingDispatcher = Dispatchers.Default,
                mainDispatcher = Dispatchers.Main,
                logTag = AdObjectType.BIGO_INTERSTITIAL_MEDIA.name,
                configOwner = PlayerConfigOwner.AD
            )
            return BigoVideoAdapter(
                playerParams
            )
        }
    }

    init {
        setupAdProvider(adNetworkParams.adView, adNetworkParams.mediatorData, null)
    }

    override fun loadAdWithExtras(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both arguments are required. If either is null, or adObjectRef is not an AdAdapter, the
        // call does nothing and wrapper keeps its previous value.
        if (adView != null && mediatorExtraData != null) {
            val adAdapter = adapter.adObjectRef as? AdAdapter
            if (adAdapter != null) {
                wrapper = BigoAdWrapper(
                    adInstance = adView,
                    activityNames = featureFlowManager?.params?.adActivityNames,
                    currentFormat = AdFormat.INTERSTITIAL,
                    mediatorData = mediatorExtraData,
                    ad = adAdapter,
                    eventBus = eventBus,
                )
            }
        }
    }

    override fun showAd(view: Any?) {
        attachView(view)
    }

    override fun onPlayerDataReady(activity: Activity?) {
        // The base handling runs first, then the event carries the same activity, which may be
        // null.
        super.onPlayerDataReady(activity)
        eventBus.emit(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT
}
