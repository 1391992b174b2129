/*
 * Banner adapter for GAM. It builds its feature-flow parameters from the session and, on load,
 * fetches a GAM banner holder from the shared config. Ad objects are built around that holder and
 * the session's ad loader, and JSON data and ad content are read back from that object and loader.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * buildParams lives in the companion because it runs as a superclass constructor argument, before
 * any instance member exists.
 */
class GamBannerAdapter(adNetworkParams: AdSession) : BaseAdNetwork(adNetworkParams, buildParams(adNetworkParams), true) {
    var gamAdapter: BannerAdHolder? = null
    init {
        initAdapter(adNetworkParams.getAdView(), adNetworkParams.mediatorData, null)
    }

    override fun prepareBannerAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        mediatorExtraData?.let {
            try {
                // The object is built only when extra data is present. If construction throws, for
                // example because a null or mismatched loader fails the cast, the error is logged
                // and adObject keeps its previous value.
                adObject = GamBannerAdObject(
                    adView,
                    mediatorExtraData,
                    gamAdapter,
                    getAdSession().getAdLoader() as AdAdapter<Any>,
                    getAdSession().isPaused(),
                )
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }
    }

    override fun loadAd() {
        super.loadAd()
        // The holder is fetched after super.loadAd(), so gamAdapter is still null for any
        // prepareBannerAd call made before this point.
        loadGamAdapter()
    }

    override fun getJsonData(data: Any): JSONObject? {
        (adObject as? AdObjectType)?.getContainer()?.let {
            adContext?.setContainer(it)
        }
        return ((adObject as? AdObjectWrapper2)?.getAdData()?.data as? JSONObject)
    }

    override fun getAdContent(view: Any?, adContent: String?): Any? {
        // Both parameters are ignored. The content is whatever the session's loader currently
        // holds, or null when there is no loader.
        val adData = getAdSession().getAdLoader()?.getData()
        val html = adData
        return html
    }

    fun loadGamAdapter() {
        gamAdapter = AdConfigManager.getInstance()
            .getAdapter(AdSdk.GAM, AdFormat.BANNER) as BannerAdHolder?
    }

    companion object {
        private fun buildParams(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    eventBus = adNetworkParams.getEventBus(),
                    scope = adNetworkParams.getScope(),
                    adSdk = AdSdk.GAM,
                    registerMultipleSdk = emptyList(),
                    adFormat = AdFormat.BANNER,
                    mediationAdSdk = adNetworkParams.mediatorData.getAdSdk(),
                    mediationAdRequestId = adNetworkParams.mediatorData.getAdUnitId(),
                )
            )
        }
    }

    override fun getInlineView(view: Any?): Nothing? {
        return null
    }
}
