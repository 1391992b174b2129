/*
 * Adapts a rewarded VAST ad for the UNITY network, using a UnityPlayerConfig listener and an
 * uncacheable object type. Loading wraps the ad view in a VastAdWrapper when the view, the extra
 * data and a MetaDataExtractor are all present. Timeout and expiry both report the placement id
 * through onTimeoutExpired before the base handling runs. Showing the ad dispatches player-data
 * readiness and sends a display event for the activity.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class UnityRewardedAdapter2(adNetworkParams: AdSession) :
    BaseAdNetworkAdapter(adNetworkParams, createNetworkConfig(adNetworkParams), false), TimeoutExpiryHandler {

    init {
        setUp(adNetworkParams.adObject(), adNetworkParams.mediationParams(), null)
    }

    /**
     * These functions run as arguments to the base constructor, before the instance exists, so
     * they read only the session passed in.
     */
    companion object {
        private fun createListener(adNetworkParams: AdSession): AdEventListener {
            return UnityPlayerConfig(
                AdRequestConfig(
                    adNetworkSdk = AdSdk.UNITY,
                    adFormat = AdFormat.REWARDED,
                    creativeType = CreativeType.VAST,
                    mainScope = adNetworkParams.coroutineScope(),
                    cacheType = AdObjectType.UNCACHEABLE,
                    defaultDispatcher = Dispatchers.Default,
                    ioDispatcher = Dispatchers.IO,
                    parent = null,
                    playerConfigOwner = PlayerConfigOwner.AD,
                    null
                )
            )
        }

        /**
         * The two activity names listed here come back in loadAdInternal through networkConfig, as
         * tags for the VastAdWrapper.
         */
        fun createNetworkConfig(adNetworkParams: AdSession): NetworkConfig {
            return NetworkConfig(
                AdNetworkRequest(
                    adNetworkParams.eventDispatcher(),
                    adNetworkParams.coroutineScope(),
                    AdSdk.UNITY,
                    listOf(
                        "com.unity3d.services.ads.adunit.AdUnitActivity",
                        "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
                    ),
                    AdFormat.REWARDED,
                    adNetworkParams.mediationParams().mediatorSdk(),
                    adNetworkParams.mediationParams().adUnitId(),
                    createListener(adNetworkParams)
                )
            )
        }
    }

    override fun onViewReady(view: Any?) {
        processDisplayedView(view)
    }

    override fun onTimeout(limitTimeout: Long?) {
        onTimeoutExpired(adNetworkParams.mediationParams().placementId())
        super.onTimeout(limitTimeout)
    }

    override fun onAdExpired() {
        onTimeoutExpired(adNetworkParams.mediationParams().placementId())
        super.onAdExpired()
    }

    override fun loadAdInternal(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // With either argument null, no provider is created and adProvider keeps its previous
        // value.
        if (adView == null || mediatorExtraData == null) return
        (adNetworkHandler().dataExtractor() as? MetaDataExtractor<*>)?.let { extractor ->
            val tags = networkConfig()?.request()?.activityNames()
            adProvider = VastAdWrapper(
                adView,
                tags,
                mediatorExtraData,
                eventDispatcher(),
                extractor,
                adNetworkParams.isBidding()
            )
        }
    }

    override fun showAd(activity: Activity?) {
        super.showAd(activity)
        // Player-data readiness is reported with the activity itself as payload.
        eventDispatcher()
            .dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        notifyAdDisplayed(activity)
    }

    private fun notifyAdDisplayed(any: Any?) {
        // A null activity skips the display event.
        any ?: return
        // The event names this class and onAdDisplayed, and is delivered with adViewCallback.
        eventsBridge().send(
            DisplayEvent(
                adNetworkParams.coroutineScope(),
                AdObjectType.UNCACHEABLE,
                any,
                0,
                adViewCallback,
                UnityRewardedAdapter2::class.java,
                "onAdDisplayed"
            )
        )
    }
}
