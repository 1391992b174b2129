/*
 * An interstitial adapter for Prebid ads that also answers player-config and config queries by
 * delegating them to a PlayerConfigRouter built for the session. Construction creates the router,
 * initializes the base with the session's view and mediator data, and then passes the loader's
 * header-bidding properties to the state tracker. prepareBidding builds a PrebidAdProvider only
 * when the session has in-app bidding. onAdLoaded binds the MRAID WebView found by reflection, and
 * onPause releases the router.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class PrebidInterstitialAdapter2(adNetworkParams: AdSession) :
    BaseInterstitialAdapter(
        adNetworkParams,
        FeatureFlowManager(
            FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                AdSdk.PREBID,
                listOf("com.google.android.gms.ads.AdActivity"),
                AdFormat.INTERSTITIAL,
                adNetworkParams.mediatorData.mediatorSdk,
                adNetworkParams.mediatorData.createSession,
                null
            )
        ),
        false
    ), PlayerConfigProvider {
    val helper: PlayerConfigRouter

    init {
        // helper is assigned before initialize runs, so the router already exists during
        // initialization.
        helper = PlayerConfigRouter(adNetworkParams)
        initialize(adNetworkParams.adView, adNetworkParams.mediatorData, null, AdConfigOptions())
        adStateTracker.updateHeaderBiddingProperties(adNetworkParams.adLoader?.headerBiddingProperties)
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return helper.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun prepareBidding(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        val bidding = adNetworkParams.inAppBidding
        // Without in-app bidding the provider is reset to null, replacing any earlier provider.
        biddingProvider = if (bidding != null) {
            val properties = featureFlowManager?.params?.displayActivityClassNameList
            PrebidAdProvider(
                bidding,
                properties,
                adNetworkParams.adLoader as PrebidAdDataBase?,
                mediatorExtraData,
                null,
                adEventHandler
            )
        } else {
            null
        }
    }

    override fun onPause() {
        super.onPause()
        releaseHelper()
    }

    override fun getConfig(): AdConfigData {
        return helper.getPlayerInfo()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // No WebView lookup is attempted when the config has no WebView descriptor.
        getConfig().wv?.let { webView ->
            val handler = webViewHandler
            ReflectionUtils.findObject(
                AdObjectType.PREBID_GAM_INTERSTITIAL_MRAID_WEBVIEW,
                WebView::class.java,
                adNetworkView,
                webView.md
            ) {
                handler.bindWebView(it as WebView)
            }
        }
    }

    fun releaseHelper() {
        helper.release()
    }
}
