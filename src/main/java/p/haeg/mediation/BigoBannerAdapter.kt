/*
 * Adapts a Bigo Ads banner to the shared BaseAdapter flow. The banner config is read from
 * AdConfigManager when the adapter is built and again on each refresh. bindAdView uses it to wrap
 * the ad view in a BigoAdWrapper with a Bigo data extractor, and onAdLoaded uses its WebView
 * settings to find a WebView in the loaded view and pass it to webViewHandler.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BigoBannerAdapter(
    adNetworkParams: AdSession,
) : BaseAdapter(
    adNetworkParams,
    buildParams(adNetworkParams),
    isFullscreen = false
) {

    private var bannerConfig: BannerAdConfig? = null

    init {
        // The config is loaded before the view is attached, because bindAdView builds no wrapper
        // while bannerConfig is null.
        refreshConfig()
        attachAdView(
            adNetworkParams.adView,
            adNetworkParams.mediatorData,
            null,
            null
        )
    }

    override fun bindAdView(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {
        // adWrapper is replaced only when the view, the extra data and the config are all
        // non-null; otherwise the previous wrapper stays.
        adView?.let {
            mediatorExtraData?.let { extraData ->
                bannerConfig?.let { bannerConfig ->
                    adWrapper = BigoAdWrapper(
                        adNetworkView = it,
                        adapter = null,
                        adFormat = AdFormat.BANNER,
                        mediatorExtraData = extraData,
                        dataExtractor = BigoDataExtractor(
                            format = AdFormat.BANNER,
                            config = bannerConfig,
                            objectTypeData = BigoRefIdParams(AdObjectType.BIGO_BANNER_DATA)
                        ),
                        mediatorConfig = mediatorConfig
                    )
                }
            }
        }
    }

    override fun refresh() {
        super.refresh()
        // Runs after the base refresh, so later binds and loads use the current config.
        refreshConfig()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // md comes from the config's WebView settings and is null when no config is loaded.
        ReflectionUtils.bindView(
            objectToBindType = AdObjectType.BIGO_BANNER_WV,
            classToBind = WebView::class.java,
            root = adNetworkView,
            md = bannerConfig?.wvConfig?.md,
            onBind = { webViewHandler.handle(it) }
        )
    }

    private fun refreshConfig() {
        bannerConfig =
            AdConfigManager.getInstance().getAdapter(AdSdk.BIGO_ADS, AdFormat.BANNER)
                as BannerAdConfig?
    }

    companion object {
        /**
         * Lives in the companion so the constructor can call it in the superclass arguments,
         * before the instance exists.
         */
        private fun buildParams(
            adNetworkParams: AdSession
        ): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.BIGO_ADS,
                    supportedFeatures = emptyList(),
                    adFormat = AdFormat.BANNER,
                    mediationSdk = adNetworkParams.mediatorData.mediationSdk,
                    mediator = adNetworkParams.mediatorData.adUnitId,
                    mediatorPayloadProvider = null
                )
            )
        }
    }

}
