/*
 * Adapts a Prebid banner: the base adapter gets a NetworkConfig without a player factory, while
 * player configuration and player info come from a PlayerDelegate that onDestroy refreshes. After
 * load, the delegate's network details, when present, supply metadata for an asynchronous
 * reflective search for the MRAID WebView, which is handed to webViewHandler.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class PrebidBannerAdapter4(networkParams: AdSession) :
    BaseAdapter(
        networkParams,
        NetworkConfig(
            AdNetworkRequest(
                networkParams.mediationSdk(),
                networkParams.adUnitId(),
                AdSdk.PREBID,
                emptyList(),
                networkType = AdFormat.BANNER,
                isAdHarbrBypassEnabled = networkParams.mediatorData().mediator(),
                adNetworkConfig = networkParams.mediatorData().mediationAdUnitId(),
                playerConfigFactory = null
            )
        ),
        false
    ),
    AdPlayerContract {

    private val prebidFactory = PlayerDelegate(networkParams)

    override fun getPlayerConfig(
        adDataType: CreativeType,
        owner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return prebidFactory.getPlayerConfig(adDataType, owner)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.releaseFactory()
    }

    private fun releaseFactory() {
        prebidFactory.refresh()
    }

    override fun getPlayerInfo(): PlayerData {
        return prebidFactory.getPlayerInfo()
    }

    /**
     * adDisplay is null when the session has no InAppBidding; otherwise the session's extractor
     * must be PrebidBannerData, as the cast throws for any other type or null.
     */
    override fun onMediatorDataReceived(adNetworkView: Any?, mediatorData: MediatorExtraData?) {
        adDisplay = params().inAppBidding()?.let {
            PrebidBannerDisplay(
                it,
                null,
                params().metaDataExtractor()
                        as PrebidBannerData,
                mediatorData, null, eventBus()
            )
        }
    }

    /**
     * Runs after the property initializers above, so prebidFactory exists during setUpAdapter; the
     * ad type passed is null when the session has no extractor.
     */
    init {
        setUpAdapter(networkParams.adView(), networkParams.mediatorData(), null, AdConfigOptions())
        adInfoTracker.setAdType(networkParams.metaDataExtractor()?.adType())
    }

    /**
     * No WebView search starts when the delegate reports no network details.
     */
    override fun onAdLoaded(netrowrkBannerView: Any?) {
        super.onAdLoaded(netrowrkBannerView)
        getPlayerInfo().adNetworksDetails()?.let { jsonConfig ->
            ReflectionHelper.findObjectAsync<WebView?>(
                AdObjectType.PREBID_GAM_BANNER_MRAID_WEBVIEW,
                WebView::class.java,
                netrowrkBannerView,
                jsonConfig.md
            ) {
                webViewHandler.handleWebView(it as WebView)
            }
        }
    }
}
