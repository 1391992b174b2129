/*
 * Connects a Yandex interstitial ad to the mediation layer. The constructor gives BaseAdNetwork a
 * FeatureFlowManager built from the session and sets initWithBind to false. The init block then
 * loads the Yandex interstitial config from AdConfigManager and passes the session's ad and
 * mediator data to setupAdView. bindAdView wraps the view in a YandexAdWrapper stored in
 * adObjectWrapper, and later data and view access go through that wrapper's data holder.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

import org.json.JSONObject

class YandexInterstitialAdapter(adNetworkParams: AdSession) : BaseAdNetwork(
    adNetworkParams,
    buildAdParams(adNetworkParams),
    initWithBind = false
) {

    /**
     * Null when AdConfigManager has no Yandex interstitial adapter, or has one of another type,
     * because the cast is safe.
     */
    @JvmField
    var yandexAd: InterstitialAdNetworkConfig? = null

    /**
     * yandexAd is loaded first because bindAdView reads it when building the JSON adapter.
     */
    init {
        loadYandexAd()
        setupAdView(adNetworkParams.getAd(), adNetworkParams.mediatorData, null)
    }

    fun loadYandexAd() {
        yandexAd = AdConfigManager.getInstance()
            .getAdapter(AdSdk.YANDEX, AdFormat.INTERSTITIAL) as? InterstitialAdNetworkConfig
    }

    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without both a view and mediator data, no wrapper is built and adObjectWrapper keeps its
        // earlier value.
        if (adView == null || mediatorExtraData == null) return

        // Default tags come from the flow manager's feature params when both exist; otherwise null
        // is passed.
        val adWrapper = YandexAdWrapper(
            adView,
            getFeatureFlowManager()?.let { flowManager ->
                flowManager.getFeaturesParams()?.getDefaultTags()
            },
            AdFormat.INTERSTITIAL,
            mediatorExtraData,
            YandexInterstitialJsonAdapter(yandexAd),
            getEventsHandler()
        )
        adObjectWrapper = adWrapper
    }

    override fun extractJsonData(data: Any): JSONObject? {
        // Ignores its argument and returns the wrapper's stored data only if it is a JSONObject.
        // Returns null when there is no wrapper or the data is of another type.
        return adObjectWrapper?.getDataHolder()?.getData() as? JSONObject
    }

    /**
     * Fetches yandexAd again after the base reset, so any config change is picked up.
     */
    override fun reinitialize() {
        super.reinitialize()
        loadYandexAd()
    }

    override fun attachViewAndGetData(view: Any?, adContent: String?): Any? {
        // The view is held through a WeakReference. With no wrapper yet, nothing is stored and
        // null is returned.
        adObjectWrapper?.getDataHolder()?.setView(WeakReference(view))
        return adObjectWrapper?.getDataHolder()?.getData()
    }

    override fun onViewBound(view: Any?) {
        handleView(view)
    }

    override fun getOverlayView(view: Any?): Any? {
        return null
    }

    companion object {
        /**
         * Kept in the companion because the call is made in the superclass constructor arguments,
         * before any instance exists. It combines the session's content key, screen name,
         * mediation SDK and extra data with the fixed Yandex SDK, interstitial format and one
         * activity class name.
         */
        fun buildAdParams(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    adNetworkParams.getCustomAdContentKey(),
                    adNetworkParams.getScreenName(),
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorData.getMediationSdk(),
                    adNetworkParams.mediatorData.getExtraData(),
                    null
                )
            )
        }
    }
}
