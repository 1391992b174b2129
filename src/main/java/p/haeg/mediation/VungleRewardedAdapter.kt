/*
 * Connects a Vungle rewarded ad to BaseAdNetwork. The companion builds a FeatureFlowManager for
 * the session, listing com.vungle.ads.internal.ui.VungleActivity under disableActivities, and
 * caches the Vungle rewarded network config as a handler. On construction the session's ad object
 * is attached, and setupAdView wraps it together with the mediator extra data into NativeAdData.
 * When an activity is displayed, the handler's poller settings drive DynamicPoller to look for a
 * WebView in that activity and pass it to the event listener. onRelease reloads the cached
 * handler.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class VungleRewardedAdapter(
    adNetworkParams: AdSession
) : BaseAdNetwork(
    adNetworkParams = adNetworkParams,
    adNetworkHandler = createAdapter(adNetworkParams),
    false,
) {

    companion object Factory {

        /**
         * Shared by every instance. It is set when the companion is first initialised and
         * refreshed on each release. It is null when the config is missing or of another type,
         * because the cast uses as?.
         */
        private var cachedHandler: VungleAdHandler? = null

        init {
            initCallback()
        }

        private fun setCallback(handler: VungleAdHandler?) {
            cachedHandler = handler
        }

        private fun initCallback() {
            setCallback(AdConfigManager.getInstance().getAdNetworkConfig(AdSdk.VUNGLE, AdFormat.REWARDED) as? VungleAdHandler)
        }

        private fun createAdapter(
            adNetworkParams: AdSession,
        ) = FeatureFlowManager(
            featuresParams = FeaturesParams(
                isEnabled = adNetworkParams.isEnabled(),
                isBiddingAdNetwork = adNetworkParams.isBiddingAdNetwork(),
                classType = AdSdk.VUNGLE,
                disableActivities = listOf("com.vungle.ads.internal.ui.VungleActivity"),
                viewLevel = AdFormat.REWARDED,
                openMeasurementParams = adNetworkParams.getMediationParams().getOpenMeasurementParams(),
                displayMetricsParams = adNetworkParams.getMediationParams().getDisplayMetricsParams(),
                null
            )
        )
    }

    init {
        attachAdView(adNetworkParams.getAdObject(), adNetworkParams.getMediationParams(), null)
    }

    override fun setupAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        adView?.let {
            // NativeAdData is built only when both the view and the extra data are non-null;
            // otherwise adData keeps its previous value.
            mediatorExtraData?.let {
                adData = NativeAdData(
                    adView = adView,
                    adAsset = getFeatureFlowManager()?.getFeaturesParams()?.getDisableActivities(),
                    adExtraData = mediatorExtraData,
                    adFormat = AdFormat.REWARDED,
                    openMeasurementData = getAdNetworkContext().getAdWrapper() as VungleAdWrapper?,
                    cacheType = getCacheType()
                )
            }
        }
    }

    override fun extractAd(view: Any?): Any? {
        return null
    }

    override fun onAdShown(view: Any?) {
        processAdView(view)
    }

    override fun adaptView(view: Any?, adContent: String?): Any? {
        return view
    }

    override fun getDataJson(data: Any): JSONObject? {
        // The argument is ignored; the data source payload is returned only when it is a
        // JSONObject.
        return adData?.getDataSource()?.getData() as? JSONObject
    }

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        // No handler or no poller config means no polling for this activity.
        cachedHandler?.getPollerConfig()?.let {
            val pollerConfig = PollerConfig(
                initialDelayMS = it.getInitialDelayMS(),
                timeoutMS = it.getTimeoutMS(),
                delayMultiplier = it.getDelayMultiplier(),
                storeMonitorData = getMonitorSettings().getStoreMonitorData(),
                logTitle = "VungleRewardedJsonAdNetwork",
                prefKey = "VungleRewardedJsonAdNetwork_dmp_pref_key"
            )
            DynamicPoller.startPolling(
                pollerConfig,
                { ViewUtils.findWebView(activity) },
            ) {
                eventListener.onWebViewFound(it)
            }
        }
    }

    override fun onRelease() {
        super.onRelease()
        // Reloading here means the next ad uses the Vungle config as it stands at release time.
        initCallback()
    }
}
