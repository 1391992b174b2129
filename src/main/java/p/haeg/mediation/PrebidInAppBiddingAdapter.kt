/*
 * Prebid banner adapter for in-app bidding. The session's bidding object is wrapped in a
 * PrebidAdProvider, and a PlayerConfigRouter built from the same session answers both Prebid info
 * and player config queries. After each load, the WebView type from reflectionIdParams and the
 * router's WebView details decide what is bound by reflection. Reloading the config also refreshes
 * the router.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidInAppBiddingAdapter(
    adNetworkParams: AdSession,
    val reflectionIdParams: PrebidMediationRefIdParams
) :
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
    ),
    PlayerConfigProvider {

    /**
     * Declared before init, so the router already exists when initAdapter runs.
     */
    private val prebidDelegate = PlayerConfigRouter(adNetworkParams)

    init {
        initAdapter(adSession.adView, adSession.mediatorData, null, AdConfigOptions())
    }

    override fun bindMediatorData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without a bidding object, adProvider is set to null, replacing any earlier provider.
        adProvider = adSession.bidding?.let {
            PrebidAdProvider(
                it,
                null,
                BiddingAdapterData(adSession),
                mediatorExtraData,
                null,
                adSession.eventBus
            )
        }
    }

    override fun onReloadConfig() {
        // The base reload runs first, and the router is refreshed after it.
        super.onReloadConfig()
        resetPrebid()
    }

    override fun getPrebidInfo(): AdConfigData {
        return prebidDelegate.getPlayerInfo()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // No binding happens when the Prebid info has no wv details.
        getPrebidInfo().wv?.let { details ->
            ReflectionUtils.bindWebView(
                reflectionIdParams.webViewType,
                WebView::class.java, adNetworkView, details.md, adEventListener::bindWebView
            )
        }
    }

    private fun resetPrebid() {
        prebidDelegate.refresh()
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return prebidDelegate.getPlayerConfig(adDataType, playerConfigOwner)
    }
}
