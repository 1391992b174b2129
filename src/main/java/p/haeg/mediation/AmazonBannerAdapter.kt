/*
 * Plugs an Amazon banner into the shared adapter base. The constructor builds a feature flow for
 * the Amazon banner format from the session's event bus, scope, screen and ad. Init then fetches
 * the banner factory and sets up the mediator ad. Later callbacks use that factory to build a
 * bidding listener and to pull a WebView out of the loaded view.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AmazonBannerAdapter(adNetworkParams: AdSession) : BaseAdapter(
    adNetworkParams,
    FeatureFlowManager(
        FeaturesParams(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.AMAZON,
            emptyList(),
            AdFormat.BANNER,
            adNetworkParams.mediatorData.screen,
            adNetworkParams.mediatorData.ad,
            null,
        )
    ),
    false
) {

    lateinit var bannerFactory: BannerFactory

    init {
        // bannerFactory is lateinit, so it is assigned before setupMediatorAd; reading it before
        // assignment would throw.
        initFactory()
        setupMediatorAd(
            adNetworkParams.mediatorAd, adNetworkParams.mediatorData, null, AdSetupCallback()
        )
    }

    override fun onMediatorDataReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Stays null when the params carry no in-app bidding data.
        biddingListener = params().inAppBidding?.let {
            AmazonBiddingListener(it, bannerFactory, mediatorExtraData, biddingContext())
        }
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)

        val md = bannerFactory.configDetails().md
        // Looks up the MRAID WebView inside the loaded ad view and hands it over
        ReflectionUtils.extractObject(
            AdObjectType.AMAZON_GAM_BANNER_MRAID_WEBVIEW,
            WebView::class.java,
            adNetworkView,
            md
        ) { view ->
            webViewHandler.onWebView(view)
        }
    }

    fun initFactory() {
        // The cast throws if the provider returns another factory type.
        bannerFactory = FactoryProvider.getInstance()
            .getFactory(AdSdk.AMAZON, AdFormat.BANNER) as BannerFactory
    }
}
