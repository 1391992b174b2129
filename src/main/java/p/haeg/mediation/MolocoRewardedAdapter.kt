/*
 * Rewarded-ad adapter for AdSdk.MOLOCO that records whether the loaded ad could be verified.
 * Construction builds a FeatureFlowManager with an ExoPlayer config through the companion, reads
 * the MolocoAdHolder config, then sets up the ad view. onAdLoaded asks the reflection handler to
 * call "onAdLoaded" through the ad object's hierarchy, and a null result or missing view moves the
 * status to WAIT_FOR_DIAGNOSING and reports the ad as not verified. After that, onActivityReady
 * sends "onAdDisplayed" against the activity.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class MolocoRewardedAdapter(
    adNetworkParams: AdSession
) : BaseAdapter(adNetworkParams, createAdNetworkConfig(adNetworkParams), false) {

    var molocoAdapter: MolocoAdHolder? = null
    /**
     * Starts as DO_NOT_WAIT; reportVerificationFailure is the only place that changes it.
     */
    private var verificationStatus: VerificationStatus = VerificationStatus.DO_NOT_WAIT

    /**
     * The config is read before setupAdView, so molocoAdapter is already set when any later
     * sendEventToPlayer reads its webViewConfig.
     */
    init {
        initMolocoAdapter()
        setupAdView(
            adNetworkParams.adView,
            adNetworkParams.mediatorData,
            null,
            null
        )
    }

    override fun createAdWrapper(
        adView: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {
        if (adView == null || mediatorExtraData == null) return

        // No wrapper is built unless the event bus extractor is MolocoAdData, or when the view or
        // mediator data is null.
        val adInfo = eventBusWrapper
            .adDataExtractor as? MolocoAdData ?: return

        val displayActivities =
            featureFlowManager()?.params?.displayActivityClassNameList

        adWrapper = MolocoAdWrapper(
            adView = adView,
            adInfo = adInfo,
            format = AdFormat.REWARDED,
            mediationExtraData = mediatorExtraData,
            list = displayActivities,
            eventBus = eventBus()
        )
    }

    /**
     * Runs a reflective call named functionName on obj, with call depth from the config's
     * webViewConfig and 6 when that is absent. The result is handed to callback when one is given.
     */
    fun sendEventToPlayer(
        obj: Any?,
        functionName: String = "onAdDisplayed",
        callback: ((Any?) -> Unit)? = null
    ) {
        reflectionHandler().execute(
            ReflectionRequest(
                params = eventBusWrapper.scope,
                cacheType = AdObjectType.MOLOCO_REWARDED_MRAID_WEBVIEW,
                rootObject = obj,
                maxCallHierarchy = molocoAdapter?.webViewConfig?.getMd() ?: 6,
                instance = callbackInstance,
                defaultReturnType = MolocoRewardedAdapter::class.java,
                functionName = functionName,
                cb = callback
            )
        )
    }

    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        if (activity == null) return
        // The display call is replayed against the activity only after a failed load-time
        // verification.
        if (verificationStatus == VerificationStatus.WAIT_FOR_DIAGNOSING) {
            sendEventToPlayer(activity)
        }
        // Published for every non-null activity, whether or not verification failed.
        eventBus().publish(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun getVerificationStatus(): VerificationStatus {
        return verificationStatus
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        adNetworkView
            ?.let {
                // A null result from the reflective "onAdLoaded" call counts as a failed
                // verification, the same as a null ad object.
                sendEventToPlayer(it, "onAdLoaded") { result ->
                    if ((result as WebView?) == null) {
                        reportVerificationFailure()
                    }
                }
            }
            ?: reportVerificationFailure()
    }

    /**
     * Each call reports again, with the mediator data's ad object and ad unit id plus the
     * session's in-app bidding data.
     */
    fun reportVerificationFailure() {
        verificationStatus = VerificationStatus.WAIT_FOR_DIAGNOSING
        eventBusWrapper.adEventTarget?.reportAdNotVerified(
            eventBusWrapper.mediatorData.adObject,
            AdFormat.REWARDED,
            AdSdk.MOLOCO,
            eventBusWrapper.mediatorData.adUnitId,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            eventBusWrapper.inAppBidding
        )
    }

    override fun destroy() {
        adWrapper.onAdShown()
    }

    fun initMolocoAdapter() {
        molocoAdapter = AdConfigManager.getInstance().getAdapter(
            AdSdk.MOLOCO, AdFormat.REWARDED
        ) as MolocoAdHolder?
    }

    companion object {
        /**
         * Lives in the companion because it is needed as a superclass constructor argument, before
         * any instance member can be used. Listeners are set for the two Moloco VAST and MRAID
         * activity classes.
         */
        fun createAdNetworkConfig(
            adNetworkParams: AdSession
        ): FeatureFlowManager {

            return FeatureFlowManager(
                FeaturesParams(
                    sdk = AdSdk.MOLOCO,
                    adFormat = AdFormat.REWARDED,
                    playerAdapter = createPlayerConfig(adNetworkParams),
                    adId = adNetworkParams.mediatorData.adUnitId,
                    event = adNetworkParams.eventBus,
                    mediationSdk = adNetworkParams.mediatorData.sdk,
                    coroutineScope = adNetworkParams.scope,
                    activityNamesForListener = listOf(
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity"
                    )
                )
            )
        }

        /**
         * Uses Dispatchers.Default in the IO slot, and the preference key is the ref id name plus
         * a suffix, giving "MOLOCO_REWARDED_EXOPLAYERMraid_Pref_Key".
         */
        fun createPlayerConfig(adNetworkParams: AdSession): ExoPlayerVideoAdapter {
            return ExoPlayerVideoAdapter(
                PlayerParams(
                    adSdk = AdSdk.MOLOCO,
                    adFormat = AdFormat.REWARDED,
                    scope = adNetworkParams.scope,
                    creativeType = CreativeType.MRAID,
                    dispatcherIO = Dispatchers.Default,
                    dispatcherMain = Dispatchers.Main,
                    refId = AdObjectType.MOLOCO_REWARDED_EXOPLAYER,
                    key = AdObjectType.MOLOCO_REWARDED_EXOPLAYER.name + "Mraid_Pref_Key",
                    playerConfigOwner = PlayerConfigOwner.AD,
                )
            )
        }
    }
}
