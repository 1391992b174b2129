/*
 * Adapts a Yandex banner: the companion builds the NetworkConfig for the base adapter, init loads
 * the Yandex banner config and sets up the adapter, mediator data yields a YandexAdWrapper as
 * adDisplay, and after load the banner is searched asynchronously for its WebView using the
 * config's metadata.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class YandexBannerAdapter(networkParams: AdSession) :
    BaseAdapter(networkParams, YandexBannerParamsFactory.createMediationParams(networkParams), false) {

    private fun loadAdData() {
        // The as? cast turns a missing or differently typed config into null, and the WebView
        // search then gets null metadata.
        adData = AdConfigManager.getInstance().getAdapter(AdSdk.YANDEX, AdFormat.BANNER) as? YandexAdData
    }

    /**
     * Must stay above the init block, which calls loadAdData; declared below it, its initializer
     * would reset adData to null.
     */
    private var adData: YandexAdData? = null

    override fun onDestroy() {
        super<BaseAdapter>.onDestroy()
        loadAdData()
    }

    override fun onMediatorDataReceived(adNetworkView: Any?, mediatorData: MediatorExtraData?) {
        // Either argument null leaves any earlier adDisplay in place rather than clearing it.
        if (adNetworkView == null || mediatorData == null) return
        adDisplay = YandexAdWrapper(
            adNetworkView,
            null,
            AdFormat.BANNER,
            mediatorData,
            params().metaDataExtractor() as MetaDataExtractor,
            eventBus()
        )
    }

    init {
        loadAdData()
        setUpAdapter(networkParams.adView(), networkParams.mediatorData(), null, null)
    }


    override fun onAdLoaded(netrowrkBannerView: Any?) {
        super.onAdLoaded(netrowrkBannerView)
        ReflectionHelper.findObjectAsync<WebView?>(
            AdObjectType.YANDEX_BANNER_WV,
            WebView::class.java,
            netrowrkBannerView,
            adData?.configDetails()?.md,
        ) { webViewHandler.handleWebView(it) }
    }

    private companion object YandexBannerParamsFactory {
        fun createMediationParams(adNetworkParams: AdSession): NetworkConfig {
            return NetworkConfig(
                AdNetworkRequest(
                    adNetworkParams.mediationSdk(),
                    adNetworkParams.adUnitId(),
                    AdSdk.YANDEX,
                    emptyList(),
                    networkType = AdFormat.BANNER,
                    isAdHarbrBypassEnabled = adNetworkParams.mediatorData().mediator(),
                    adNetworkConfig = adNetworkParams.mediatorData().mediationAdUnitId(),
                    playerConfigFactory = null
                )
            )
        }
    }
}
