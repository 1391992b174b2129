/*
 * Sets up a rewarded interstitial for AdSdk.ADMOB. Construction fetches a RewardedAdWrapper from
 * AdConfigManager and then starts loadAd with the rewarded interstitial HTML container. When the
 * ad loads, its WebView is found through ReflectionHelper and bound to adController. Each show
 * starts an ExoPlayerPoller for the wrapper's ad unit and placement, and onDestroy stops it. The
 * companion builds the FeatureFlowManager handed to the base class, with an AudioTrackAdapter as
 * player feature.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class AdmobRewardedInterstitialAdapter(adNetworkParams: AdSession) : BaseAdapter(adNetworkParams, createFeatureFlowManager(adNetworkParams), false) {

    private var webViewLauncher: ExoPlayerPoller? = null
    /**
     * Both fields sit above init, so their null initializers run first and cannot overwrite what
     * loadRewardedAd stores.
     */
    private var rewardedAd: RewardedAdWrapper? = null

    init {
        // Fetched before loadAd so the wrapper is already set if loading reaches loadMediatedAd.
        loadRewardedAd()
        loadAd(adNetworkParams.adView, adNetworkParams.mediatorData, AdContainer.REWARDED_INTERSTITIAL_AD_HTML, null)
    }

    override fun loadMediatedAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        adAdapter = AdAdapterImpl(adView, featureFlowManager?.params?.displayActivityClassNameList, mediatorExtraData, rewardedAd, AdObjectType.ADMOB_REWARDED_INTERSTITIAL, eventDispatcher)
    }

    private fun loadRewardedAd() {
        rewardedAd  = AdConfigManager.getInstance().getAdapter<RewardedAdWrapper>(AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL)
    }

    override fun reload() {
        // Refetched before the adapter reloads, so onAdLoaded and onShow read the current
        // wrapper's config.
        loadRewardedAd()
        adAdapter.reload()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The md is looked up for AdFormat.REWARDED, and it is null when no wrapper was fetched.
        ReflectionHelper.attachWebView(AdObjectType.ADMOB_REWARDED_INTERSTITIAL_WEBVIEW, WebView::class.java, adNetworkView, rewardedAd?.config?.getActualMd(adAdapter.networkSdk, AdFormat.REWARDED)) {
            adController.bindWebView(it)
        }
    }

    override fun onDestroy() {
        webViewLauncher?.stopPoller()
        webViewLauncher = null
        super.onDestroy()
    }

    override fun onShow(activity: Activity?) {
        try {
            super.onShow(activity)
            rewardedAd?.let {
                // No poller starts when rewardedAd is null.
                webViewLauncher = ExoPlayerPoller(it.adUnitId, it.placementId, adNetworkInfo.networkSdk, adNetworkInfo.adFormat)
                webViewLauncher?.startPoller(activity)
            }
        } catch (e: Exception) {
            e.logError()
        }
    }

    companion object {

        /**
         * Lives in the companion because it runs as a superclass constructor argument, before any
         * instance state exists.
         */
        private fun createFeatureFlowManager(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.ADMOB,
                    displayActivityClassNameList = listOf("com.google.android.gms.ads.AdActivity"),
                    adFormat = AdFormat.REWARDED_INTERSTITIAL,
                    mediationSdk = adNetworkParams.mediatorData.sdk,
                    adUnitId = adNetworkParams.mediatorData.adUnitId,
                    playerFeature = AudioTrackAdapter(
                        AdRequestConfig(
                            adSdk = AdSdk.ADMOB,
                            adFormat = AdFormat.REWARDED_INTERSTITIAL,
                            requestScope = adNetworkParams.scope,
                            cacheType = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                            adRequestId = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                        )
                    )
                )
            )
        }
    }
}
