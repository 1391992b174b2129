package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class MyTargetAdapter(
    adNetworkParams: AdSession,
) : BaseAdNetwork(
    adNetworkParams, MyTargetConfigFactory.buildConfig(adNetworkParams), false
) {

    init {
        initialize(adNetworkParams.adObject, adNetworkParams.networkConfig, null)
    }

    override fun onDetach() {
        super.onDetach()
        // The holder lives in the companion, so every instance sees the refreshed value.
        MyTargetConfigFactory.loadSharedHolder()
    }

    override fun onAdLoaded(adView: Any?, extraData: MediatorExtraData?) {
        if (adView == null || extraData == null) return
        // The parser is set before the wrapper is built; adData must be an AdResponseParser by
        // then, or the cast throws.
        adNetworkParams.setResponseParser(AdResponseParser(AdFormat.REWARDED, MyTargetConfigFactory.sharedHolder))
        adObjectWrapper = MyTargetAdWrapper(adView, getFeatureFlowManager()?.params?.displayActivityClassNameList, AdFormat.REWARDED, extraData, (adNetworkParams.adData as AdResponseParser), eventBus)
    }

    override fun getJsonData(data: Any): JSONObject? {
        // Ignores its argument; null until a wrapper exists or when its data is not a JSONObject.
        return adObjectWrapper?.adData?.data as? JSONObject
    }

    override fun onViewReady(view: Any?) {
        attachView(view)
    }

    override fun extractAdContent(view: Any?, adContent: String?): Any? {
        return view
    }

    override fun getAdViewInfo(view: Any?): Any? {
        return null
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        if (activity != null) {
            // Needs onAdLoaded to have built the wrapper first; the player event is sent only for
            // video creatives.
            val data = adObjectWrapper!!.adData as? AdResponseParser
            if (data?.adType != null && data.adType == CreativeType.VIDEO) {
                eventBus.emit(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
            }
        }
    }

    private companion object MyTargetConfigFactory {
        /**
         * Shared by all instances; loaded when the companion is first initialized and reloaded on
         * every detach.
         */
        var sharedHolder: MyTargetRewardedAdHolder? = null

        init {
            loadSharedHolder()
        }

        fun loadSharedHolder() {
            sharedHolder = (AdConfigManager.getInstance().getAdapter(AdSdk.MYTARGET, AdFormat.REWARDED) as? MyTargetRewardedAdHolder)
        }

        fun buildConfig(configParams: AdSession): FeatureFlowManager {
            // Null is passed when the built player is not an AdEventListener.
            return FeatureFlowManager(
                FeaturesParams(
                    configParams.eventBus,
                    configParams.coroutineScope,
                    AdSdk.MYTARGET,
                    listOf("com.my.target.common.MyTargetActivity"),
                    AdFormat.REWARDED,
                    configParams.networkConfig.sdk,
                    configParams.networkConfig.adUnitId,
                    buildPlayer(configParams) as? AdEventListener
                )
            )
        }

        private fun buildPlayer(adNetworkParams: AdSession): Any {
            val adapterInfo = AdapterRegistry.adapters[AdSdk.MYTARGET]
            return if (adapterInfo != null) {
                // SDK 5.21.0 or later gets the ExoPlayer muter; older versions, or no registered
                // adapter, use the media player with the shared holder. Example: "5.20.3" compares
                // below "5.21.0".
                val result = AdUtils.compareVersions(adapterInfo.sdkVersion, "5.21.0")
                if (result >= 0) {
                    ExoPlayerMuter(buildReflectionConfig(adNetworkParams, AdObjectType.MYTARGET_REWARDED_JSON_EXO_PLAYER))
                } else {
                    MutedPlayerAd(sharedHolder, buildReflectionConfig(adNetworkParams, AdObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER))
                }
            } else {
                // The companion init has already loaded sharedHolder by the time this runs.
                MutedPlayerAd(sharedHolder, buildReflectionConfig(adNetworkParams, AdObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER))
            }
        }

        private fun buildReflectionConfig(adNetworkParams: AdSession, reflectionId: AdObjectType): PlayerParams {
            return PlayerParams(
                AdSdk.MYTARGET,
                AdFormat.REWARDED,
                AdDataType.JSON,
                adNetworkParams.coroutineScope,
                reflectionId,
                Dispatchers.Default,
                Dispatchers.Main,
                MyTargetAdapter::class.java.simpleName,
                PlayerConfigOwner.AD
            )
        }
    }
}
