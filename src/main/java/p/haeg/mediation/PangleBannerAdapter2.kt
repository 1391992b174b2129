/*
 * Adapts a Pangle banner for the base network class. The companion builds the NetworkConfig,
 * including JSON player settings, before the instance exists; init then loads the Pangle banner
 * config and calls setUpAdNetwork. The config gates the ad wrapper built from mediator data, and
 * that wrapper is the state read by getJsonData and the video check; the config's JSON metadata
 * also drives the reflective WebView search in handleBannerView.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import org.json.JSONObject

internal class PangleBannerAdapter2(networkParams: AdSession) :
    BaseAdNetwork(networkParams, PangleBannerParamsFactory.createMediationParams(networkParams), true) {

    private fun loadBannerManager() {
        bannerManager =
            AdConfigManager.getInstance().getAdapter(AdSdk.PANGLE, AdFormat.BANNER) as AdNetworkConfig?
    }

    /**
     * Must stay above the init block: initializers and init blocks run in source order, so
     * declaring it later would reset the loaded config to null.
     */
    private var bannerManager: AdNetworkConfig? = null

    init {
        loadBannerManager()
        setUpAdNetwork(networkParams.adView(), networkParams.mediatorData(), null)
    }

    override fun onMediatorDataReceived(adNetworkView: Any?, mediatorData: MediatorExtraData?) {
        if (mediatorData == null) return
        // With no banner config, adWrapper becomes null, so getJsonData returns null and the video
        // check is false.
        adWrapper = if (bannerManager == null) null else
            PangleBannerAdWrapper(
                mediatorData,
                AdContainer.NATIVE_BANNER_AD,
                AdFormat.BANNER,
                PangleBannerAdapter3(params().adUnitId()),
                null,
                eventBus()
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        loadBannerManager()
    }

    /**
     * Sets the ad type on adInfoCollector as a side effect; a missing wrapper or data that is not
     * a JSONObject yields null.
     */
    override fun getJsonData(nativeAdObject: Any): JSONObject? {
        adWrapper?.adFormatType()?.let { adInfoCollector?.setAdType(it) }
        return adWrapper?.dataSource()?.data as? JSONObject
    }

    /**
     * Returns its input unchanged (null for null) and only updates webViewTracker: it searches the
     * bannerView hierarchy, then falls back to reflection with the config's JSON metadata; a
     * non-PAGBannerAd passes null to the tracker, and the class check keeps the cast from running
     * without that SDK.
     */
    override fun handleBannerView(originalBannerView: Any?, jsonData: String?): Any? {
        originalBannerView ?: return null
        if (!ClassUtils.classExists("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) return originalBannerView
        val originalAdView = originalBannerView as? PAGBannerAd
        val webView = originalAdView?.let { adView ->
            val newView =
                ViewUtils.findWebView(adView.bannerView) ?: ReflectionHelper.findObject<WebView>(
                    AdObjectType.PANGLE_JSON_BANNER_WEBVIEW,
                    WebView::class.java,
                    adView.bannerView,
                    bannerManager?.configDetails()?.jsonMD
                )
            newView
        }
        webViewTracker.setWebView(webView)
        return originalBannerView
    }

    override fun getNullView(originalNetworkBannerView: Any?): Any? {
        return null
    }

    /**
     * Video unified ads also emit ON_AD_PLAYER_DATA_READY with the loaded view, the event
     * PlayerEventController stores as player data.
     */
    override fun onAdLoaded(networkBannerView: Any?) {
        super.onAdLoaded(networkBannerView)
        if (isUnifiedVideoAd()) {
            eventBus().emit(AdEvent.ON_AD_PLAYER_DATA_READY, networkBannerView)
        }
    }

    private fun isUnifiedVideoAd(): Boolean {
        return adWrapper?.adFormatType() == AdContainer.UNIFIED_NATIVE_AD_WITH_VIDEO
    }

    internal companion object PangleBannerParamsFactory {
        fun createMediationParams(adNetworkParams: AdSession): NetworkConfig {
            return NetworkConfig(
                AdNetworkRequest(
                    adNetworkParams.mediationSdk(),
                    adNetworkParams.adUnitId(),
                    AdSdk.PANGLE,
                    emptyList(),
                    networkType = AdFormat.BANNER,
                    isAdHarbrBypassEnabled = adNetworkParams.mediatorData().mediator(),
                    adNetworkConfig = adNetworkParams.mediatorData().mediationAdUnitId(),
                    playerConfigFactory = createPlayerParams(adNetworkParams)
                )
            )
        }

        private fun createPlayerParams(adNetworkParams: AdSession): QuietModeSetter {
            return QuietModeSetter(
                AdRequestConfig(
                    adSdk = AdSdk.PANGLE,
                    adFormat = AdFormat.BANNER,
                    creativeType = CreativeType.JSON,
                    unitId = adNetworkParams.adUnitId(),
                    refId = AdObjectType.PANGLE_JSON_BANNER_CUSTOM_VIDEO_PLAYER,
                    coroutineScope = kotlinx.coroutines.Dispatchers.Default,
                    eventCoroutineScope = kotlinx.coroutines.Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }
    }

}
