/*
 * Connects a Yandex rewarded ad to the mediation base class and tracks its player through the
 * Yandex ad activity. The companion builds the FeatureFlowManager and an ActivityPlayerAdapter
 * before construction. init fetches the YandexRewardedCache and then initialises the view.
 * bindAdView builds a YandexAdWrapper from the session's ad loader. reinitialize refreshes the
 * cache after the base work, and verification never waits.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class YandexRewardedAdapter2(
    adNetworkParams: AdSession,
) : BaseMediationAdapter(adNetworkParams, buildNetworkConfig(adNetworkParams), false) {

    /**
     * This is null when the config manager has no entry or holds another type, because the safe
     * cast absorbs the mismatch.
     */
    var yandexAd: YandexRewardedCache? = null

    init {
        fetchRewardedAd()
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorData, null)
    }

    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null || mediatorExtraData == null) return
        // This reads the loader from adSession. If the loader is not an AdAdapter, the method
        // returns without building a wrapper.
        val adAdapter = adSession.adLoader as? AdAdapter
            ?: return
        // This is null when featureFlowManager or its params is missing.
        val displayActivityNameList = featureFlowManager
            ?.params
            ?.displayActivityClassNameList
        adWrapper = YandexAdWrapper(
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
        // The event is sent only for a non-null activity, after the base handling.
        activity?.apply {
            eventBus.emit(AdEvent.ON_AD_PLAYER_DATA_READY, this)
        }
    }

    /**
     * The base reset runs first, then the cache is fetched again so it matches the config
     * manager's current entry.
     */
    override fun reinitialize() {
        super.reinitialize()
        fetchRewardedAd()
    }

    override fun getVerificationStatus(): VerificationStatus {
        // This is fixed at DO_NOT_WAIT, unlike the Moloco adapter, whose status can switch after a
        // load.
        return VerificationStatus.DO_NOT_WAIT
    }

    fun fetchRewardedAd() {
        yandexAd = AdConfigManager.getInstance()
            .getAdapter(AdSdk.YANDEX, AdFormat.REWARDED) as? YandexRewardedCache
    }

    companion object {

        fun buildNetworkConfig(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorData.mediationSdk,
                    adNetworkParams.mediatorData.adUnitId,
                    buildPlayerConfig(adNetworkParams)
                )
            )
        }

        /**
         * The eighth argument is the object type's bare name, with no suffix and no poller config.
         */
        fun buildPlayerConfig(adNetworkParams: AdSession): ActivityPlayerAdapter {
            return ActivityPlayerAdapter(
                AdRequestConfig(
                    AdSdk.YANDEX,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    adNetworkParams.scope,
                    AdObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                    kotlinx.coroutines.Dispatchers.Default,
                    kotlinx.coroutines.Dispatchers.Main,
                    AdObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                    PlayerConfigOwner.AD
                )
            )
        }
    }
}
