/*
 * Interstitial adapter for Unity ads that is also a UnityShowCallback. The companion Factory
 * builds the FeatureFlowManager with two Unity full-screen activity class names and a
 * UnityVideoMuter player adapter. When an activity attaches, the adapter emits player-data-ready
 * and starts a reflection request for onAdDisplayed with that activity. Closing the ad or hitting
 * the limit timeout calls notifyEvent with the ad id before the superclass handles it.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class UnityInterstitialAdapter(networkParams: AdSession) :
    BaseMediationAdapter(networkParams, factory.createNetworkConfig(networkParams), false),
    UnityShowCallback {

    companion object {
        /**
         * Kept in the companion because it is used in the superclass constructor call, before the
         * instance exists.
         */
        val factory = Factory()
    }

    class Factory {

        fun createNetworkConfig(networkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    networkParams.eventBus,
                    networkParams.scope,
                    AdSdk.UNITY,
                    listOf(
                        "com.unity3d.services.ads.adunit.AdUnitActivity",
                        "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
                    ),
                    AdFormat.INTERSTITIAL,
                    networkParams.mediatorData.adSdk,
                    networkParams.mediatorData.adUnitId,
                    playerAdapter = createPlayerConfig(networkParams)
                )
            )
        }

        fun createPlayerConfig(networkParams: AdSession): AdEventListener {
            return UnityVideoMuter(
                PlayerParams(
                    AdSdk.UNITY,
                    AdFormat.INTERSTITIAL,
                    AdDataType.VAST,
                    networkParams.scope,
                    AdObjectType.UNCACHEABLE,
                    kotlinx.coroutines.Dispatchers.Default,
                    kotlinx.coroutines.Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                    null
                )
            )
        }
    }

    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // No display is created without both the view and the extra data; the ad adapter is a safe
        // cast and may be null.
        if (adView == null || mediatorExtraData == null) return
        adDisplay = UnityAdDisplay(
            adView,
            networkConfig?.params?.displayActivityClassNameList,
            mediatorExtraData,
            adAdapter = adParams.adLoader as? AdAdapter<*>,
            eventBus,
            adNetworkParams.isShown
        )
    }

    override fun onViewReady(view: Any?) {
        attachView(view)
    }

    override fun onActivityAttached(activity: Activity?) {
        super.onActivityAttached(activity)
        eventBus.emit(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        // Runs after the event, with the same activity.
        sendDisplayedEvent(activity)
    }

    fun sendDisplayedEvent(from: Any?) {
        // A null source starts no request.
        if (from == null) return

        adDispatcher.startLoading(
            ReflectionRequest(
                adNetworkParams.scope,
                AdObjectType.UNCACHEABLE,
                from,
                AdSdkConfigHolder.configProvider?.details?.vastMD ?: 0,
                adController,
                UnityInterstitialAdapter::class.java,
                "onAdDisplayed"
            )
        )
    }

    override fun onAdClosed() {
        // Notified before the superclass handles the close, the same order as onLimitTimeout uses.
        notifyEvent(adNetworkParams.mediatorData.adId)
        super.onAdClosed()
    }

    init {
        attachAdView(
            networkParams.adView,
            networkParams.mediatorData,
            null
        )
    }

    override fun onLimitTimeout(limitTimeout: Long?) {
        notifyEvent(adNetworkParams.mediatorData.adId)
        super.onLimitTimeout(limitTimeout)
    }

}
