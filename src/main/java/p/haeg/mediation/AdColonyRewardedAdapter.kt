/*
 * Wraps an AdColony rewarded ad for the mediation layer. The constructor loads the rewarded config
 * and then runs the base setup. loadAd attaches a view tracker. handleDisplay finds the
 * AdColonyInterstitial inside the displayed object, then polls it for a WebView and binds that
 * WebView to the event listener. The config must be in place first because loadAd and
 * handleDisplay both read rewardedConfig, and onAdLoaded reports the ad as validated using the
 * on-display reason.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Represents an adapter for AdColony rewarded ads.
 * Manages the lifecycle of an ad and cleanup routines.
 */
class AdColonyRewardedAdapter(adNetworkParams: AdSession) :
    BaseAdapter(adNetworkParams, createParams(adNetworkParams), false) {
    /**
     * Set only by loadConfig; reading it before that throws UninitializedPropertyAccessException,
     * which is why init calls loadConfig first.
     */
    private lateinit var rewardedConfig: RewardedAdData

    init {
        // Runs before setupAdapter so that any override reached from setup or later callbacks
        // finds rewardedConfig already assigned.
        loadConfig()
        setupAdapter(adNetworkParams.adView, adNetworkParams.mediatorData, null, null)
    }

    override fun loadAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Replaces any earlier tracker; it receives the display activity names from the feature
        // flow manager and a creative id tracker bound to the rewarded config, and destroy later
        // tears it down.
        viewTracker = AdViewTracker(
            adView,
            featureFlowManager?.params?.displayActivityClassNameList,
            mediatorExtraData,
            CreativeIdTracker(AdObjectType.ADCOLONY_REWARDED_DATA, rewardedConfig),
            eventBus
        )
    }

    override fun handleDisplay(adObject: Any?) {
        super.handleDisplay(adObject)
        // Looks inside the displayed object for an AdColonyInterstitial using the md value of
        // interstitialRef; when none is found the let block is skipped and no polling starts.
        ReflectionUtils.find(AdColonyInterstitial::class.java, adObject, rewardedConfig.interstitialRef.md)
            ?.let {
                // Captured before polling so the missing-WebView report can carry a timing value.
                val startTime = System.currentTimeMillis()
                val config = rewardedConfig.dynamicPollerConfig
                // The poll starts after initialDelayMS, spaces attempts using delayMultiplier, and
                // stops at timeoutMS; each attempt searches the interstitial for a WebView with
                // webViewRef.md.
                DynamicPoller.pollWithTiming(
                    PollerConfig(
                        initialDelayMS = config.initialDelayMS,
                        timeoutMS = config.timeoutMS,
                        delayMultiplier = config.delayMultiplier,
                        scope = adNetworkParams.scope,
                        tag = AdColonyRewardedAdapter::class.java.getSimpleName(),
                        type = "Adcolony Webview"
                    ),
                    condition = {
                        ReflectionUtils.find(
                            AdObjectType.ADCOLONY_REWARDED_WEBVIEW,
                            WebView::class.java,
                            it,
                            rewardedConfig.webViewRef.md
                        )
                    },
                    action = { webView ->
                        adEventListener.bindWebView(webView)
                        if (webView == null) {
                            // Reports the interstitial and the md value that was searched, tagged
                            // with this class and the onAdDisplayed callback.
                            adDispatcher.reportMissingWebView(
                                it,
                                rewardedConfig.webViewRef.md,
                                AdColonyRewardedAdapter::class.java,
                                "onAdDisplayed",
                                startTime - System.currentTimeMillis()
                            )
                        }
                    }
                )
            }
    }

    override fun destroy() {
        // Only the tracker created in loadAd is released here.
        viewTracker.destroy()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        // Sends the validation as soon as the ad loads, with reason AD_VALIDATED_ON_DISPLAY;
        // nothing is sent when eventsBridge is null.
        adNetworkParams.eventsBridge?.reportAdValidated(
            placementId = adNetworkParams.mediatorData.placementId,
            adFormat = AdFormat.REWARDED,
            adNetwork = AdSdk.ADCOLONY,
            adUnitId = adNetworkParams.mediatorData.adUnitId,
            reason = DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            publisherListener = adNetworkParams.publisherListener
        )
    }


    private fun loadConfig() {
        // The hard cast throws if the config manager returns anything other than RewardedAdData,
        // including null.
        rewardedConfig = AdConfigManager.getInstance().getAdapter(
            AdSdk.ADCOLONY,
            AdFormat.REWARDED
        ) as RewardedAdData
    }

    /**
     * createParams lives here because it is called in the superclass constructor arguments, before
     * any instance exists.
     */
    companion object {
        /**
         * Creates an instance of FeatureFlowManager with specified parameters.
         * These parameters are essential for managing feature workflows.
         *
         * @param adNetworkParams Parameters describing the ad network setup and context.
         *                        Essential for initializing the flow manager.
         * @return A configured FeatureFlowManager suited for AdColony rewarded ad network integrations.
         */
        fun createParams(adNetworkParams: AdSession): FeatureFlowManager {
            // The single entry of displayActivityClassNameList, which loadAd later hands to
            // AdViewTracker via featureFlowManager.
            val adColonyRewardedActivityClassName = "com.adcolony.sdk.AdColonyInterstitialActivity"
            val params = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                adSdk = AdSdk.ADCOLONY,
                displayActivityClassNameList = listOf(adColonyRewardedActivityClassName),
                adFormat = AdFormat.REWARDED,
                platform = adNetworkParams.mediatorData.mediationSdk,
                adUnitId = adNetworkParams.mediatorData.adUnitId,
            )
            return FeatureFlowManager(params)
        }
    }
}
