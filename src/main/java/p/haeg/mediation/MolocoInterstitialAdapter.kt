/*
 * Connects a Moloco interstitial ad to the base adapter and tracks whether verification must wait
 * for diagnosis. The constructor fetches the Moloco config wrapper before initAdView runs.
 * dispatchEvent needs that wrapper to be non-null. When the ad loads, a reflection request looks
 * for the MRAID web view. If the callback gets null, the status switches to WAIT_FOR_DIAGNOSING,
 * and the next onActivityReady dispatches again against the activity. createInterstitialAd builds
 * the MolocoAdWrapper from the session's ad loader inside ThreadRunner.runSafely.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class MolocoInterstitialAdapter(
    adNetworkParams: AdSession
) : BaseAdapter(adNetworkParams, buildNetworkConfig(adNetworkParams), false) {

    /**
     * This is set by fetchMolocoAd. dispatchEvent dereferences it with !!, so a null value there
     * throws.
     */
    var molocoAd: AdObjectWrapper? = null

    @JvmField
    var verificationStatus: VerificationStatus = VerificationStatus.DO_NOT_WAIT

    init {
        // Fetching first means molocoAd is already set before initAdView runs.
        fetchMolocoAd()
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorData, null, null)
    }

    override fun createInterstitialAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null || mediatorExtraData == null) return
        // return@runSafely leaves only the lambda when the loader is not an AdAdapter, so
        // adWrapper stays unchanged.
        ThreadRunner.runSafely {
            val adapter = networkParams.adLoader as? AdAdapter
                ?: return@runSafely
            val displayActivityNameList = featureFlowManager
                ?.params
                ?.displayActivityClassNameList
            adWrapper = MolocoAdWrapper(
                adView,
                displayActivityNameList,
                AdFormat.INTERSTITIAL,
                mediatorExtraData,
                adapter,
                eventBus
            )
        }
    }

    /**
     * Each call sends one reflection request carrying the object to search, md, the handler, this
     * class and the event name. resultCallback receives a WebView that may be null.
     */
    fun dispatchEvent(
        extractFrom: Any,
        eventFunctionName: String = "onAdDisplayed",
        resultCallback: ((webView: WebView?) -> Unit)? = null
    ) {
        // Falls back to 12 when the config carries no md value
        val md = molocoAd!!.config.md
            ?: 12


        reflectionHandler.execute(
            ReflectionRequest(
                this.networkParams.scope,
                AdObjectType.MOLOCO_INTERSTITIAL_MRAID_WEBVIEW,
                extractFrom,
                md,
                adHandler,
                MolocoInterstitialAdapter::class.java,
                eventFunctionName,
                resultCallback
            )
        )
    }

    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        activity?.let {
            // This second dispatch happens only after a load whose callback got no web view. Its
            // empty callback ignores the result, so the status stays WAIT_FOR_DIAGNOSING.
            if (verificationStatus == VerificationStatus.WAIT_FOR_DIAGNOSING) {
                dispatchEvent(it) {}
            }
        }
        // This is emitted for any non-null activity, whether or not a dispatch happened above.
        activity?.apply {
            eventBus.emit(AdEvent.ON_AD_PLAYER_DATA_READY, this)
        }
    }

    override fun release() {
        // Only the wrapper's extractor is cleared here.
        adWrapper.clearExtractor()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return verificationStatus
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // A null ad object skips dispatch, and verificationStatus keeps its current value.
        adObject?.let {
            dispatchEvent(it, "onAdLoaded") { webView: WebView? ->
                if (webView == null) {
                    verificationStatus =
                        VerificationStatus.WAIT_FOR_DIAGNOSING
                }
            }
        }
    }

    /**
     * A missing entry yields null, but an entry of another type throws ClassCastException.
     */
    fun fetchMolocoAd() {
        molocoAd = AdConfigManager.getInstance()
            .getAdapter(AdSdk.MOLOCO, AdFormat.INTERSTITIAL) as AdObjectWrapper?
    }

    companion object {

        fun buildNetworkConfig(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.MOLOCO,
                    listOf(
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity",
                        "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity"
                    ),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorData.mediationSdk,
                    adNetworkParams.mediatorData.adUnitId,
                    buildPlayerConfig(adNetworkParams)
                )
            )
        }

        /**
         * The eighth argument joins the object type's name with a fixed suffix, and no poller
         * config is passed.
         */
        fun buildPlayerConfig(adNetworkParams: AdSession): ExoPlayerVideoAdapter {
            return ExoPlayerVideoAdapter(
                AdRequestConfig(
                    AdSdk.MOLOCO,
                    AdFormat.INTERSTITIAL,
                    AdDataType.MRAID,
                    adNetworkParams.scope,
                    AdObjectType.MOLOCO_INTERSTITIAL_EXOPLAYER,
                    kotlinx.coroutines.Dispatchers.Default,
                    kotlinx.coroutines.Dispatchers.Main,
                    AdObjectType.MOLOCO_INTERSTITIAL_EXOPLAYER.name + "mr_ad_Pref_Key",
                    PlayerConfigOwner.AD,
                )
            )
        }
    }
}
