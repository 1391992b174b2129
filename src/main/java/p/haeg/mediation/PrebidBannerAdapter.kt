/*
 * Banner adapter for Prebid. It reads the Prebid banner config from AdConfigManager and binds a
 * PrebidAdProvider around the ad view. After each load it binds the MRAID WebView by reflection,
 * but only when the config carries WebView details. onReloadConfig re-reads the config so that
 * later loads see the new values.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidBannerAdapter(adNetworkParams: AdSession) :
    BaseAdapter<Any?>(
        adNetworkParams,
        FeatureFlowManager(
            FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.PREBID,
                emptyList(),
                AdFormat.BANNER,
                mediatorSdk = adNetworkParams.mediatorData.mediationSdk,
                adUnitId = adNetworkParams.mediatorData.adUnitId,
                null,
            )
        ),
    ) {

    private var prebidConfig: PrebidConfig? = null

    init {
        // The config is read before initAdapter, so it is already set when the adapter is
        // registered.
        loadPrebidConfig()
        initAdapter(adSession.adView, adSession.mediatorData, null, AdConfigOptions())
    }

    override fun bindMediatorData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adLoader must be a PrebidAdDataBase, because the hard cast throws otherwise.
        adProvider = PrebidAdProvider(
            PrebidInAppBidding(adView),
            null,
            adSession.adLoader as PrebidAdDataBase,
            mediatorExtraData,
            null,
            adSession.eventBus
        )
    }

    override fun onReloadConfig() {
        // super is not called here; the reload only replaces prebidConfig.
        loadPrebidConfig()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        prebidConfig?.wvConfig?.let { details ->
            ReflectionUtils.bindWebView(
                AdObjectType.PREBID_BANNER_MRAID_WEBVIEW,
                WebView::class.java, adNetworkView, details.md, adEventListener::bindWebView
            )
        }
    }

    private fun loadPrebidConfig() {
        // This is a nullable cast. A missing config gives null, which turns off the WebView
        // binding, but a config of another type throws.
        prebidConfig = AdConfigManager.getInstance().getAdapter(AdSdk.PREBID, AdFormat.BANNER) as PrebidConfig?
    }
}
