/*
 * Adapts IronSource rewarded ads to the shared BaseAdapter flow. On construction it reads the
 * IronSource rewarded config and initializes with the session's ad view, and loadAd wraps the
 * mediator's ad in an AdWrapper. Load and display events each start a reflection request through
 * webViewLoader, tagged with the callback name. On load, the result callback asks the ad object to
 * validate display. The md value sent with each request comes from the config.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class IronSourceRewardedAdapter(
    adNetworkParams: AdSession
) : BaseAdapter(
    adNetworkParams,
    createParams(adNetworkParams),
    false
) {

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    /**
     * Declared before init, so its null initializer runs first and does not overwrite the value
     * refreshConfig sets. It stays null when the config manager has no rewarded config.
     */
    private var rewardedConfig: RewardedConfig? = null

    init {
        refreshConfig()
        initialize(adNetworkParams.getAdView(), adNetworkParams.mediatorData, null, null)
    }

    override fun loadAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        try {
            // Any failure while building the wrapper is logged and not rethrown. A loader that is
            // not an AdAdapter is passed as null.
            adWrapper = AdWrapper(
                mediatorWrappedAd = adView,
                adSdk = adSdk,
                extraData = mediatorExtraData,
                adFormat,
                params.adLoader?.let { it as? AdAdapter },
                params.adPayload
            )
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }


    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        adNetworkView?.let { wrappedAd ->
            try {
                // The WebView handed to the result callback is ignored; loading alone triggers
                // validation with AD_VALIDATED_ON_DISPLAY.
                dispatchCallback(wrappedAd, ON_AD_LOADED) {_ ->
                    params.adObject?.validateDisplay(
                        params.mediatorData.adId,
                        AdFormat.REWARDED, AdSdk.IRONSOURCE,
                        params.mediatorData.adUnitId,
                        DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                        params.extraData
                    )
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }




    override fun onDisplayed(adView: Activity?) {
        super.onDisplayed(adView)
        // Nothing is dispatched when no Activity is supplied.
        adView?.let { wrappedAd ->
            dispatchCallback(wrappedAd, ON_AD_DISPLAYED)
        }
    }

    fun dispatchCallback(from: Any, callbackName: String , resultCallback: ((view: WebView?)-> Unit)? = null) {
        // The md argument falls back to 0 when the config, its network details or the resolved
        // value is null.
        webViewLoader.startLoading(
            ReflectionRequest(
                params.scope,
                AdObjectType.IRONSOURCE_REWARDED_WEBVIEW,
                from,
                rewardedConfig?.getAdNetworkDetails()?.getActualMd(adWrapper.sdkVersion, AdFormat.REWARDED) ?: 0,
                adController,
                IronSourceRewardedAdapter::class.java,
                callbackName,
                resultCallback

            )
        )
    }

    override fun reloadConfig() {
        refreshConfig()
    }


    fun refreshConfig() {
        // The cast throws if the stored adapter config is non-null but not a RewardedConfig.
        rewardedConfig = AdConfigManager.getInstance()
            .getFormatAdapter(AdSdk.IRONSOURCE, AdFormat.REWARDED) as RewardedConfig?
    }

    companion object {
        private const val ON_AD_DISPLAYED = "onAdDisplayed"
        private const val ON_AD_LOADED = "onAdLoaded"


        /**
         * Lives in the companion because it is called in the superclass constructor arguments,
         * before any instance exists.
         */
        fun createParams(
            adNetworkParams: AdSession
        ): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    adSdk = AdSdk.IRONSOURCE,
                    AdSdkResolver.getControllerClassNames(),
                    adFormat = AdFormat.REWARDED,
                    adNetworkParams.mediatorData.mediationSdk,
                    adNetworkParams.mediatorData.adUnitId,
                    null
                )
            )
        }
    }

}
