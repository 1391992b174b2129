/*
 * Sets up a Nimbus banner on BaseAdapter, using a banner-format feature flow tied to the session's
 * mediator and placement. Construction runs setup, caches the GAM banner adapter config from
 * AdConfigManager and stores the bid object's ad data. Reset reloads that config. After each load,
 * the config's details guide a reflective search for the MRAID WebView, which is then bound to the
 * ad event listener.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Adapter implementation for managing banner ads on the Nimbus SDK.
 */
class NimbusBannerAdapter(adNetworkParams: AdSession) : BaseAdapter(
    adNetworkParams, FeatureFlowManager(
        FeaturesParams(
            adNetworkParams.getAdFormat(),
            adNetworkParams.getSdkVersion(),
            AdSdk.NIMBUS,
            emptyList(),
            AdFormat.BANNER,
            adNetworkParams.mediatorData.getMediatorSdk(),
            adNetworkParams.mediatorData.getPlacementId(),
            null
        )
    ),
    false
) {


    /**
     * This is null until loadBannerView runs, and it stays null when no GAM banner adapter is
     * configured.
     */
    private var adView: BannerAdHolder? = null

    init {
        // adView is still null while setup runs, because loadBannerView comes after it.
        setup(adNetworkParams.getAdView(), adNetworkParams.mediatorData, null, AdSetupOptions())
        loadBannerView()
        adDataHolder.setAdData(adNetworkParams.getBidObject()?.getAdData())
    }

    override fun setupInAppBidding(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // biddingAd stays null when the session has no in-app bidding; otherwise the session's bid
        // object is cast to NimbusBidAdapter.
        biddingAd= adSession.getInAppBidding()?.let {
            NimbusBiddingAd(it, adSession.getBidObject() as NimbusBidAdapter,mediatorExtraData, null, biddingListener)
        }
    }

    override fun reset() {
        super.reset()
        // The config is reloaded after the base reset so that later loads use the current config.
        loadBannerView()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Without config details, no WebView search is made and nothing is bound.
        adView?.details?.let { refConfigArgumentDetails ->
            ReflectionUtils.findObjectAndApply(
                AdObjectType.NIMBUS_MRAID_BANNER_WV,
                WebView::class.java,
                adNetworkView,
                refConfigArgumentDetails.md
            ) { mJsPreloadWebview ->
                adEventListener.bindWebView(mJsPreloadWebview)
            }
        }
    }


    private fun loadBannerView() {
        adView = AdConfigManager.getInstance().getAdapter(
            AdSdk.GAM, AdFormat.BANNER
        ) as BannerAdHolder?
    }
}
