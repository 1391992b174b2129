/*
 * Vungle interstitial adapter built on BaseAdNetwork. A companion object holds one
 * AdNetworkConfig, fetched from AdConfigManager, that all instances share; it is fetched again on
 * each release. loadAd wraps the ad view and mediator data in NativeAdData, and extractJsonData
 * reads its JSON back. When WebView tracking starts, a DynamicPoller searches the activity for a
 * WebView and binds any one it finds to the adController.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class VungleInterstitialAdapter(
    adNetworkParams: AdSession

) : BaseAdNetwork<Any, VungleAdWrapper>(
    adNetworkParams = adNetworkParams,
    featureFlowManager = createNetworkConfig(adNetworkParams),
    false
) {

    companion object {

        /**
         * Shared by every instance; it is null when the manager has no entry or the entry is not
         * an AdNetworkConfig.
         */
        private var sdkCallbacks: AdNetworkConfig? = null

        /**
         * Runs once when the class is initialized, so sdkCallbacks is fetched before any instance
         * uses it.
         */
        init {
            initCallbacks()
        }
        /**
         * Lets the poller callback in initWebViewTracking reach the instance's adController.
         */
        private fun getSessionState(adapter: VungleInterstitialAdapter): AdController {
            return adapter.adController
        }

        private fun setCallbacks(configCallbacks: AdNetworkConfig?) {
            sdkCallbacks = configCallbacks
        }

        private fun initCallbacks() {
            setCallbacks(
                AdConfigManager.getInstance().getAdapter(AdSdk.VUNGLE, AdFormat.INTERSTITIAL) as? AdNetworkConfig
            )
        }

        /**
         * Evaluated as a superclass constructor argument, before the instance exists, so it only
         * reads from adNetworkParams; the VungleActivity name becomes the display activity list
         * read in loadAd.
         */
        fun createNetworkConfig(adNetworkParams: AdSession) = FeatureFlowManager(
            FeaturesParams(
                adNetworkParams.getAdapterName(),
                adNetworkParams.getCoroutineScope(),
                AdSdk.VUNGLE,
                listOf("com.vungle.ads.internal.ui.VungleActivity"),
                AdFormat.INTERSTITIAL,
                originalConfig = adNetworkParams.getConfig().getOriginalConfig(),
                demoConfig = adNetworkParams.getConfig().getDemoConfig(),
                enabledCallbacks = null
            )
        )

    }


    init {
        setup(adNetworkParams.getAdObject(), adNetworkParams.getConfig(), null)
    }

    public override fun resolveView(view: Any?, adContent: String?): Any? {
        return view
    }

    public override fun extractJsonData(data: Any): JSONObject? {
        // Ignores its argument and returns null until loadAd has set nativeAdData or when the
        // stored data is not a JSONObject.
        return nativeAdData?.getAdData()?.getData() as? JSONObject
    }

    override fun loadAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both are needed; if either is null, nativeAdData keeps its earlier value.
        if (adView != null && mediatorExtraData != null) {
            nativeAdData = NativeAdData(
                adView = adView,
                displayActivityName = featureFlowManager?.getParams()?.getDisplayActivityClassNameList(),
                adSizes = mediatorExtraData,
                adFormatType = AdFormat.REWARDED,
                adObject = adHolder.getAdObject() as VungleAdWrapper?,
                eventBus = this.eventBus
            )
        }
    }

    public override fun showAd(view: Any?) {
        displayAd(view)
    }

    override fun initWebViewTracking(activity: Activity?) {
        super.initWebViewTracking(activity)
        // Polling starts only when the shared config has a poller config; the job is not stored,
        // so nothing here cancels it.
        sdkCallbacks?.getPollerConfig()?.let {
            DynamicPoller.start(
                config = PollerConfig(
                    initialDelayMs = it.initialDelayMS,
                    maxDurationMs = it.timeoutMS,
                    delayMultiplier = it.delayMultiplier,
                    coroutineScope = getNetworkParams().getCoroutineScope(),
                    sharedPrefKeyForStats = "VungleInterstitialJsonAdNetwork_dmp_pref_key",
                    description = "VungleInterstitialJsonAdNetwork"
                ),
                tc = { ViewUtils.getWebView(activity) },
                stc = { wv ->
                    getSessionState(this@VungleInterstitialAdapter).bindWebView(wv)
                },
            )
        }
    }

    override fun onRelease() {
        super.onRelease()
        // Fetches the shared config again so instances created later use the current
        // AdConfigManager entry.
        initCallbacks()
    }

    override fun getNativeView(view: Any?): Any? = null
}
