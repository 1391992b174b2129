/*
 * myTarget interstitial adapter. The companion holds one interstitialAd config shared by all
 * instances, loaded when the companion is first initialized and reloaded on every reset2.
 * createConfig builds feature params that name MyTargetActivity and carry a player tracker built
 * from that shared config. bindMediatorData wraps the view in MyTargetAdWrapper. Once an activity
 * is ready, onActivityReady dispatches a player-data event for video creatives.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class MyTargetInterstitialAdapter3(adNetworkParams: AdSession) :
    BaseAdNetwork(adNetworkParams, createConfig(adNetworkParams), false) {

    companion object {
        /**
         * Shared across instances; the safe cast leaves it null when the registered adapter is
         * missing or not an InterstitialConfig3.
         */
        var interstitialAd: InterstitialConfig3? = null

        init {
            initInterstitialAd()
        }

        fun createConfig(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    adNetworkParams.getAdContext(),
                    adNetworkParams.getMediationSdk(),
                    AdSdk.MYTARGET,
                    listOf("com.my.target.common.MyTargetActivity"),
                    AdFormat.INTERSTITIAL, adNetworkParams.getAdUnitParams().getPlacementId(),
                    adNetworkParams.getAdUnitParams().getAdUnitId(), createBiddingConfig(adNetworkParams)
                )
            )
        }

        fun initInterstitialAd() {
            interstitialAd =
                AdConfigManager.getInstance()
                    .getAdapter(AdSdk.MYTARGET, AdFormat.INTERSTITIAL) as? InterstitialConfig3
        }

        fun createBiddingConfig(adNetworkParams: AdSession): ExoPlayerAdTracker {
            // Passes whatever interstitialAd the last load left, which may be null.
            return ExoPlayerAdTracker(
                interstitialAd, PlayerParams(
                    AdSdk.MYTARGET, AdFormat.INTERSTITIAL, AdDataType.JSON,
                    adNetworkParams.getMediationSdk(), AdObjectType.UNCACHEABLE, Dispatchers.Default, Dispatchers.Main,
                    null, PlayerConfigOwner.AD
                )
            )
        }
    }

    init {
        initialize(adNetworkParams.getAdObject(), adNetworkParams.getAdUnitParams(), null)
    }

    override fun extractAdContent(view: Any?, adContent: String?): Any? {
        // The view itself is the content, and adContent is ignored.
        return view
    }

    override fun extractJson(data: Any) = adWrapper?.getAdData()?.data as? JSONObject

    override fun bindMediatorData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both the view and the extra data are required; otherwise the previous wrapper is kept.
        if (adView == null || mediatorExtraData == null) return
        // A non-null holder value that is not a MediatorBannerAdHelper throws at this cast.
        adWrapper = MyTargetAdWrapper(
            adView, getFeatures()?.getFeaturesParams()?.getActivityNames(), AdFormat.INTERSTITIAL,
            mediatorExtraData, getAdInfoHolder().getAdData() as MediatorBannerAdHelper?, getEventsHandler()
        )
    }

    override fun createAdView(view: Any?): Any? = null

    override fun onViewAttached(view: Any?) {
        attachView(view)
    }

    override fun reset2() {
        super.reset2()
        // Reloads the shared config after the base reset, so later createConfig calls use the
        // currently registered adapter.
        initInterstitialAd()
    }

    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        if (activity == null) return
        // Needs a wrapper set by bindMediatorData, because the !! throws otherwise; ad data of
        // another type yields null, and then no event is dispatched.
        val creativeType = (adWrapper!!.getAdData() as? MediatorBannerAdHelper)?.d()
        if (creativeType == CreativeType.VIDEO) {
            getEventsHandler().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        }
    }
}
