/*
 * Tracks a Yandex rewarded ad shown in Yandex's AdActivity. Construction attaches the ad view,
 * which creates a YandexAdWrapper for the rewarded format. Displayed callbacks go to
 * processAdDisplayed, and a non-null player activity is emitted as player data. A companion holds
 * the Yandex rewarded config, which is loaded when the companion initializes and reloaded on each
 * reset. The companion also builds the flow manager with an activity player for JSON data and the
 * audio-track object type.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class YandexRewardedAdapter3(adNetworkParams: AdSession) : BaseAdNetwork(
    adNetworkParams,
    createAdConfig(adNetworkParams),
    false
) {

    init {
        attachAdView(adNetworkParams.adView, adNetworkParams.mediatorData, null)
    }

    override fun reset() {
        super.reset()
        // Reloads the shared companion config; every instance then sees the new value.
        loadInstance()
    }

    override fun onAdViewCreated(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView != null && mediatorExtraData != null) {
            // displayState.adData is cast with a plain as, so a value of another type throws.
            // adDisplay is set only when both the view and the extra data exist.
            adDisplay = YandexAdWrapper(
                adView,
                flowManager?.params?.displayActivityClassNameList,
                AdFormat.REWARDED,
                mediatorExtraData,
                displayState.adData as AdDataHolder,
                eventHandler
            )
        }
    }

    override fun extractView(adObject: Any?, adContent: String?): Any? {
        return adObject
    }

    override fun onAdDisplayed(adNetworkObject: Any?) {
        processAdDisplayed(adNetworkObject)
    }

    override fun onPlayerReady(activity: Activity?) {
        super.onPlayerReady(activity)
        // A null activity still reaches the base handler, but no event is emitted.
        activity?.let {
            eventHandler.emit(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        }
    }

    override fun getExtraData(adObject: Any?): Any? = null

    override fun getJsonData(adNetworkObject: Any) = adDisplay?.adData?.data as? JSONObject

    /**
     * DO_NOT_WAIT is returned unconditionally for this format.
     */
    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    companion object YandexRewardedCompanion {
        /**
         * Shared by all instances. The safe cast leaves it null when no adapter is registered or
         * the adapter has another type.
         */
        var instance: YandexRewardedCache? = null

        init {
            // Runs on first use of the companion, including the constructor's createAdConfig call,
            // so the config is loaded before any instance exists.
            loadInstance()
        }

        private fun loadInstance() {
            instance = AdConfigManager.getInstance().getAdapter(
                AdSdk.YANDEX,
                AdFormat.REWARDED
            ) as? YandexRewardedCache
        }

        fun createAdConfig(adNetworkParams: AdSession): FeatureFlowManager {
            // Built while the superclass arguments are evaluated, so it uses only the session. The
            // AdActivity name reaches YandexAdWrapper through the flow manager's display activity
            // list.
            return FeatureFlowManager(
                FeaturesParams(
                    adNetworkParams.adNetworkInfo,
                    adNetworkParams.scope,
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorData.mediatorSdk,
                    adNetworkParams.mediatorData.mediaType,
                    createPlayerConfig(adNetworkParams)
                )
            )
        }

        fun createPlayerConfig(adNetworkParams: AdSession): ActivityPlayerApi {
            // Passes the YANDEX_REWARDED_AUDIO_TRACK type both as the object type and, by its
            // name, as a further string argument.
            return ActivityPlayerApi(
                AdRequestConfig(
                    AdSdk.YANDEX,
                    AdFormat.REWARDED,
                    AdDataType.JSON,
                    adNetworkParams.scope,
                    AdObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    AdObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                    PlayerConfigOwner.AD
                )
            )
        }
    }
}
