/*
 * Adapts a Prebid-rendered rewarded VAST ad, using a VAST parser and an end-card extractor taken
 * from the companion. On display it reflects the InterstitialVideo player and its dialog out of
 * the shown view and emits player-data and dialog events. It also keeps a weak reference to the
 * dialog, so extractEndCardDialog can later pull the end card once and then drop the reference.
 * Video config is reloaded from AdConfigManager at construction and after each close. That config
 * is held in companion state shared by all instances.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.launch
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo
import java.lang.ref.WeakReference

internal class PrebidRewardedVastAdapter(adNetworkParams: AdSession) : BaseAdNetworkAdapter(
    adNetworkParams,
    FeatureFlowManager(
        FeatureFlowData(
            adNetworkParams.adEventBus,
            adNetworkParams.scope,
            AdSdk.PREBID,
            emptyList(),
            AdFormat.REWARDED,
            adNetworkParams.mediatorData.mediatorSdk,
            adNetworkParams.mediatorData.adUnitId,
            VastAdParser(
                AdRequestConfig(
                    adNetworkClass = AdSdk.PREBID,
                    adFormat = AdFormat.REWARDED,
                    adDataType = CreativeType.VAST,
                    mapping = adNetworkParams.scope,
                    globalObjectReflectionType = AdObjectType.PREBID_REWARDED_VAST_EXOPLAYER
                )
            ),
            Companion::extractEndCardDialog
        )
    ),
    false
) {
    init {
        // Loading first means currentVideoAd is already set by the time initAdNetwork runs.
        loadVideoAd()
        initAdNetwork(adNetworkParams.adView, adNetworkParams.mediatorData, null)
    }

    override fun setupBidding(
        adView: Any?, mediatorExtraData: MediatorExtraData?
    ) {
        // Unlike the GAM variant, a provider is always built here, wrapping the given ad view.
        prebidProvider = PrebidAdProvider(
            AdViewWrapper(adView),
            adNetworks = getActiveFlowManager()?.flowData?.registeredClasses,
            adDataProvider = PrebidWinningBidExtractor(adNetworkParams),
            extraData = mediatorExtraData,
            formatType = AdContainer.REWARDED_AD_VAST,
            eventListener = eventBus()
        )
    }

    override fun onAdDisplayed(view: Any?) {
        startTracking(adNetworkParams.mediatorData.trackingInfo)
        eventBus().emit(AdEvent.ON_AD_DISPLAYED, view)
        // The class check keeps InterstitialVideo from being referenced when the Prebid rendering
        // classes are not present.
        if (ClassChecker.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            // With no video config loaded, neither events nor the dialog reference are produced.
            currentVideoAd?.videoConfig?.let {
                // Extraction runs as a coroutine in the session scope, so this method returns
                // before the events are emitted.
                adNetworkParams.scope.launch {
                    ReflectionUtils.extractPlayerAndDialog(
                        reflectionId = AdObjectType.PREBID_REWARDED_VAST_DIALOG,
                        returnType = InterstitialVideo::class.java,
                        from = view,
                        md = it.vastMD
                    ).run {
                        // A null extraction result emits nothing and leaves any stored dialog
                        // reference as it was.
                        this?.let {
                            eventBus().emit(
                                AdEvent.ON_AD_PLAYER_DATA_READY,
                                this.playerData
                            )
                            eventBus().emit(
                                AdEvent.ON_AD_DIALOG_DISPLAYED,
                                this.playerData
                            )
                            // Kept so the end card dialog can be extracted later
                            endCardDialogRef = WeakReference<Any?>(this.dialog)
                        }
                    }
                }
            }
        }
    }

    override fun release() {
        super.release()
        // The reference lives in the companion, so releasing any instance also clears the dialog
        // stored by another.
        endCardDialogRef?.clear()
        endCardDialogRef = null
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // The config is re-read after close, so the next display uses the current Prebid rewarded
        // config.
        loadVideoAd()
    }

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        currentVideoAd?.webViewConfig?.let {
            ReflectionUtils.extractAsync(
                reflectionId = AdObjectType.PREBID_REWARDED_VAST_WEBVIEW,
                returnType = WebView::class.java,
                from = adNetworkView,
                md = it.vastMD
            ) {
                adListener.bindWebView(it as WebView)
            }
        }
    }

    /**
     * Empty override, so the base activity-attach handling is not run for this adapter.
     */
    override fun onActivityAttached(activity: Activity?) {

    }

    fun loadVideoAd() {
        // The hard cast throws if the registered adapter is missing or is not a RewardedAdConfig.
        currentVideoAd = AdConfigManager.getInstance()
            .getAdapter(AdSdk.PREBID, AdFormat.REWARDED) as RewardedAdConfig
    }

    companion object {

        /**
         * Shared by every instance; the most recent loadVideoAd call wins.
         */
        private var currentVideoAd: RewardedAdConfig? = null

        private var endCardDialogRef: WeakReference<Any?>? = null

        // Extracts the end card from the stored dialog once, then drops the reference
        private fun extractEndCardDialog(): Dialog? {
            // When the dialog class is absent, null is returned and the stored reference is kept.
            if (!ClassChecker.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
                return null
            }

            return ReflectionUtils.extract(
                reflectionId = AdObjectType.PREBID_REWARDED_VAST_DIALOG_END_CARD,
                returnType = AdInterstitialDialog::class.java,
                from = endCardDialogRef?.get(),
                md = currentVideoAd?.videoConfig?.vastMD
            ).also {
                // This runs whether or not extraction succeeded, so each stored dialog is tried at
                // most once.
                endCardDialogRef?.clear()
                endCardDialogRef = null
            }
        }
    }

}
