/*
 * Runs the rewarded interstitial flow for AdSdk.GAM. Construction fetches a GamRewardedAd from
 * AdConfigManager and then calls loadAd with the rewarded interstitial HTML container.
 * loadMediatedAd wraps the view and that ad in a RewardedAdapterImpl, and onAdLoaded binds the
 * WebView found through ReflectionHelper to adController. onShow starts an ExoPlayerPoller, which
 * onDestroy stops. The companion builds the FeatureFlowManager given to the base class, with an
 * AudioTrackAdapter keyed by the audio track object type.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class GamRewardedInterstitialAdapter(adNetworkParams: AdSession) : BaseAdapter(adNetworkParams, createFeatureFlowManager(adNetworkParams), false) {

    private var webViewLauncher: ExoPlayerPoller? = null
    /**
     * Kept above init, so the null initializer runs before loadRewardedAd fills it.
     */
    private var rewardedAd: GamRewardedAd? = null

    init {
        loadRewardedAd()
        loadAd(adNetworkParams.adView, adNetworkParams.mediatorData, AdContainer.REWARDED_INTERSTITIAL_AD_HTML, null)
    }

    override fun loadMediatedAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        adAdapter = RewardedAdapterImpl(
            adView,
            featureFlowManager?.params?.displayActivityClassNameList,
            mediatorExtraData,
            rewardedAd,
            AdFormat.REWARDED_INTERSTITIAL,
            AdObjectType.GAM_REWARDED_INTERSTITIAL,
            eventDispatcher)
    }

    private fun loadRewardedAd() {
        // The type argument is inferred from rewardedAd, so getAdapter is asked for a
        // GamRewardedAd.
        rewardedAd  = AdConfigManager.getInstance().getAdapter(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL)
    }

    override fun reload() {
        loadRewardedAd()
        // rewardedAd is refreshed first, so later md lookups and pollers use the new config.
        adAdapter.reload()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        ReflectionHelper.attachWebView(AdObjectType.GAM_REWARDED_INTERSTITIAL_WEBVIEW, WebView::class.java, adNetworkView, rewardedAd?.config?.getActualMd(adAdapter.networkSdk, AdFormat.REWARDED)) {
            adController.bindWebView(it)
        }
    }

    override fun onDestroy() {
        // The poller is stopped and dropped before the base class tears down.
        webViewLauncher?.stopPoller()
        webViewLauncher = null
        super.onDestroy()
    }

    override fun onShow(activity: Activity?) {
        // Exceptions from the base show or from starting the poller are logged, not passed on.
        try {
            super.onShow(activity)
            rewardedAd?.let {
                webViewLauncher = ExoPlayerPoller(it.adUnitId, it.placementId, adNetworkInfo.networkSdk, adNetworkInfo.adFormat)
                webViewLauncher?.startPoller(activity)
            }
        } catch (e: Exception) {
            e.logError()
        }
    }

    companion object {

        /**
         * Called from the superclass constructor arguments, so it may only use adNetworkParams.
         */
        private fun createFeatureFlowManager(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.GAM,
                    displayActivityClassNameList = listOf("com.google.android.gms.ads.AdActivity"),
                    adFormat = AdFormat.REWARDED_INTERSTITIAL,
                    mediationSdk = adNetworkParams.mediatorData.sdk,
                    adUnitId = adNetworkParams.mediatorData.adUnitId,
                    playerFeature = AudioTrackAdapter(
                        AdRequestConfig(
                            adSdk = AdSdk.GAM,
                            adFormat = AdFormat.REWARDED_INTERSTITIAL,
                            requestScope = adNetworkParams.scope,
                            cacheType = AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                            adRequestId = AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                        )
                    )
                )
            )
        }
    }
}
