/*
 * Adapts a Prebid banner ad to the shared ad network base, using a feature flow for Prebid banners
 * with no features. Player configs and the data holder come from a PlayerConfigRouter built from
 * the same session. initBidding creates the PrebidAdProvider that supplies bid data. Rendering
 * binds the ad's WebView to the ad controller, and destroy refreshes the router after the base
 * cleanup.
 */
package p.haeg.mediation

import android.view.ViewGroup
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class PrebidBannerAdapter3(adNetworkParams: AdSession) : BaseAdNetwork(adNetworkParams, FeatureFlowManager(
    FeaturesParams(
        eventBus = adNetworkParams.eventBus, scope = adNetworkParams.scope, adSdk = AdSdk.PREBID,
        features = emptyList(), networkFormat = AdFormat.BANNER, defaultAdUnitParams = adNetworkParams.mediatorData.mediationSdk,
        mediatorUuid = adNetworkParams.mediatorData.adUnitId, null
    )
), false),
    PlayerConfigProvider {

    private val configProvider: PlayerConfigRouter

    init {
        // Assigned before setup and the adContext write, because getPlayerConfig and getDataHolder
        // both read it.
        configProvider = PlayerConfigRouter(adNetworkParams)
        setup(
            adView = adNetworkParams.adView,
            mediatorData = adNetworkParams.mediatorData,
            null
        )
        adContext.data = adNetworkParams.adLoader?.adData()
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return configProvider.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun destroy() {
        super.destroy()
        reloadConfig()
    }

    fun reloadConfig() {
        configProvider.refresh()
    }

    override fun initBidding(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without bidding data, prebidProvider becomes null and getBidJson returns null. The
        // loader cast lets a null loader through but throws if the loader is of another type.
        prebidProvider = networkParams.bidding?.let { bidding ->
            PrebidAdProvider(bidding, null, networkParams.adLoader as PrebidAdDataBase?, mediatorExtraData,
                AdContainer.NATIVE_BANNER_AD, nativeFormatClass())
        }
    }

    /**
     * The data argument is ignored. The result comes from the provider's extractor and is null
     * unless it is a JSONObject.
     */
    override fun getBidJson(data: Any): JSONObject? {
        return prebidProvider?.dataExtractor?.getData() as? JSONObject
    }

    /**
     * The view is returned unchanged either way. If neither a WebView nor a wv entry is found,
     * nothing is bound.
     */
    override fun renderContent(view: Any?, adContent: String?): Any? {
        val adWebView = ViewUtils.findWebView(view as? ViewGroup)
        if (adWebView != null) {
            adController.bindWebView(adWebView)
        } else {
            // No WebView in the view tree: look it up through reflection on the Prebid object
            getDataHolder().wv?.let { wv ->
                ReflectionUtils.callWithWebView(
                    AdObjectType.PREBID_GAM_BANNER_JSON_WEBVIEW, WebView::class.java,
                    PrebidObjectProvider.getPrebidObject(networkParams), wv.jsonMD
                ) { webView ->
                    adController.bindWebView(webView)
                }
            }
        }
        return view
    }

    override fun extractViewData(view: Any?): Any? {
        return null
    }

    override fun getDataHolder(): AdConfigData {
        return configProvider.getPlayerInfo()
    }
}
