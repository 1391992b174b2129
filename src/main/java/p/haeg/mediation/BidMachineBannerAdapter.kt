/*
 * Verifies BidMachine banners. On construction and on every refresh it re-reads the BidMachine
 * banner config from AdConfigManager, then uses that config to build the banner inspector and to
 * find the loaded banner's WebView for tracking. The init block loads the config before initialize
 * so that the config is in place when initialization runs.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BidMachineBannerAdapter(adNetworkParams: AdSession) :
    BaseAdapter(adNetworkParams, createParams(adNetworkParams), false) {

    /**
     * Null when the manager has no adapter for this format, or when the adapter it returns is not
     * an AdNetworkConfig6.
     */
    private var bidMachineAd: AdNetworkConfig6? = null

    init {
        loadBannerAdapter()
        initialize(adNetworkParams.getAdObject(), adNetworkParams.getMediationParams(), null, null)
    }

    override fun startBannerVerification(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without both a view and extra data, the method leaves adInspector unchanged.
        if (adView != null && mediatorExtraData != null) {
            // No inspector is created while the BidMachine config is missing
            val webview = bidMachineAd?.let { config ->
                BidMachineAdapter2(
                    adView = adView,
                    adData = null,
                    adFormat = AdFormat.BANNER,
                    extraData = mediatorExtraData,
                    store = BidMachineAdapter3(AdFormat.BANNER, config),
                    adNetworkWebViewClient = getEventEmitter()
                )
            }
            // Also assigns null when the config is missing, which replaces any inspector set
            // earlier.
            adInspector = webview
        }
    }

    override fun refresh() {
        super.refresh()
        // The config is reloaded after the base refresh, so a changed config is used for the next
        // load.
        loadBannerAdapter()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The WebView is looked up inside the loaded view using the config's md settings, and the
        // block attaches it to webViewTracker.
        ReflectionUtils.withObjectOfType(
            AdObjectType.BID_MACHINE_BANNER_WV, WebView::class.java,
            adNetworkView, bidMachineAd?.getGenericConfig()?.md
        ) {
            webViewTracker.attach(it)
        }
    }

    fun loadBannerAdapter() {
        bidMachineAd = AdConfigManager.getInstance().getAdapter(
            sdk = AdSdk.BID_MACHINE,
            adFormat = AdFormat.BANNER
        ) as? AdNetworkConfig6
    }

    companion object {
        /**
         * No activity classes are watched for banners; responseId holds the mediation SDK and
         * requestId the ad unit id.
         */
        fun createParams(adNetworkParams: AdSession) = FeatureFlowManager(
            params = FeaturesParams(
                applicationContext = adNetworkParams.getApplicationContext(),
                sdkVersion = adNetworkParams.getSdkVersion(),
                adSdk = AdSdk.BID_MACHINE,
                activityClassListOwners = emptyList(),
                adFormat = AdFormat.BANNER,
                responseId = adNetworkParams.getMediationParams().getMediationSdk(),
                requestId = adNetworkParams.getMediationParams().getAdUnitId(),
                playerParams = null,
            )
        )
    }
}
