/*
 * Adapts rewarded Bigo ads to the shared mediation base. Construction loads the rewarded JSON
 * config and wraps the ad view. When the player is ready, a reflective web-view search starts from
 * the displaying activity. The rewardedAd config is shared state: it is fetched at init and again
 * on reset, and both the wrapper and the search depth read it. The companion builds the
 * feature-flow and media-player params passed to the base constructor.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class BigoRewardedAdNetwork(
    adNetworkParams: AdSession,
) : BaseMediationAdapter(adNetworkParams, buildNetworkParams(adNetworkParams), false) {

    @JvmField
    var rewardedAd: RewardedJsonAdapter? = null

    /**
     * rewardedAd is fetched before the view is initialized, because onAdViewReady builds a wrapper
     * only when rewardedAd is non-null.
     */
    init {
        fetchAdapter()
        initializeAdView(adNetworkParams.adView, adNetworkParams.mediatorData, null)
    }

    override fun onAdViewReady(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {
        // A wrapper is built only when the view, the mediator data and the rewardedAd config are
        // all present. Otherwise adWrapper keeps whatever value it already had.
        if (adView != null && mediatorExtraData != null) {
            rewardedAd?.let {
                val activityClassNames = featureFlowManager?.getParamsOrNull()?.displayActivityClassNameList
                val adFormat = AdFormat.REWARDED
                adWrapper = BigoAdWrapper(
                    adViewRef = adView,
                    activityClassNames = activityClassNames,
                    adFormat = adFormat,
                    mediatorExtraData =  mediatorExtraData,
                    adDataExtractor = BigoDataExtractor(adFormat, it, BigoRefIdParams(AdObjectType.BIGO_REWARDED_DATA)),
                    eventBus = eventBus
                )
            }
        }
    }

    fun dispatchDisplayed(from: Any?) {
        if (from == null) return
        // Starts a reflective search for the Bigo web view, beginning at the given object. The
        // depth comes from the config's md value and falls back to 13 when rewardedAd or its
        // wvConfig is null.
        webViewLoader.startLoading(
            ReflectionRequest(
                coroutineScope = adRequestConfig.coroutineScope,
                adObjectType = AdObjectType.BIGO_REWARDED_WV,
                from = from,
                depth = rewardedAd?.wvConfig?.md ?: 13,
                adController = adController,
                forcedClass = BigoRewardedAdNetwork::class.java,
                functionName = "onAdDisplayed"
            )
        )
    }

    /**
     * Refetches the config after the base reset so that rewardedAd reflects the current
     * AdConfigManager state.
     */
    override fun reset() {
        super.reset()
        fetchAdapter()
    }

    override fun onAdShown(view: Any?) {
        handleAdShown(view)
    }

    /**
     * Emits player-data-ready before starting the web-view search from the activity. A null
     * activity still emits the event but skips the search.
     */
    override fun onPlayerReady(activity: Activity?) {
        super.onPlayerReady(activity)
        eventBus.emit(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        dispatchDisplayed(activity)
    }

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    fun fetchAdapter() {
        // This cast yields null when no adapter is registered, but it throws ClassCastException if
        // an adapter of another type is returned.
        rewardedAd =
            AdConfigManager.getInstance()
                .getAdapter(
                    AdSdk.BIGO_ADS,
                    AdFormat.REWARDED,
                ) as RewardedJsonAdapter?
    }

    companion object {
        fun buildMediaParams(adNetworkParams: AdSession) = BigoVideoAdapter(
            PlayerParams(
                adSdk = AdSdk.BIGO_ADS,
                adFormat = AdFormat.REWARDED,
                adDataType = AdDataType.VAST,
                externalScope = adNetworkParams.scope,
                adObjectType = AdObjectType.BIGO_REWARDED_MEDIA,
                internalScope = Dispatchers.Default,
                clientScope = Dispatchers.Main,
                tag = AdObjectType.BIGO_REWARDED_MEDIA.name,
                playerConfigOwner = PlayerConfigOwner.AD
            )
        )

        /**
         * Rebuilt on each access. These class names go into the feature params as the display
         * activities.
         */
        val activityClassNames: List<String>
            get() = listOf(
                "sg.bigo.ads.api.AdActivity",
                "sg.bigo.ads.api.CompanionAdActivity"
            )

        private fun buildNetworkParams(adNetworkParams: AdSession) = FeatureFlowManager(FeaturesParams(
            xEventBus = adNetworkParams.eventBus,
            xScope =  adNetworkParams.scope,
            adSdk = AdSdk.BIGO_ADS,
            displayActivityClassNameList = activityClassNames,
            adFormat = AdFormat.REWARDED,
            placementId = adNetworkParams.mediatorData.adUnitId,
            mediationSdk = adNetworkParams.mediatorData.mediationSdk,
            mediaPlayerAdapter = buildMediaParams(adNetworkParams)
        )
        )

    }

}
