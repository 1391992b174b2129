/*
 * Sets up an interstitial for AdSdk.BIGO_ADS. The companion builds the FeatureFlowManager passed
 * to the base class, listing the network's two ad activities and a BigoVideoAdapter player
 * feature. Construction then fetches an InterstitialAdLoader and calls loadAd. loadMediatedAd
 * wraps the view in a BigoAdWrapper, and onAdLoaded binds the WebView found by reflection to
 * adController. Both onDisplayed and onShow send a DisplayEvent through adDispatcher, told apart
 * by reflectionName.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class BigoInterstitialAdapter2(adNetworkParams: AdSession) : BaseAdapter(adNetworkParams, buildMediationParams(adNetworkParams), false) {

    companion object {

        private fun getActivityNames() = listOf(
            "sg.bigo.ads.api.AdActivity",
            "sg.bigo.ads.api.CompanionAdActivity"
        )

        private fun buildMediationParams(adNetworkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.BIGO_ADS,
                    displayActivityClassNameList = getActivityNames(),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediationSdk = adNetworkParams.mediatorData.sdk,
                    adUnitId = adNetworkParams.mediatorData.adUnitId,
                    playerFeature = buildPlayerParams(adNetworkParams)
                )
            )
        }

        private fun buildPlayerParams(adNetworkParams: AdSession) =
            BigoVideoAdapter(
                adRequestConfig = AdRequestConfig(
                    adSdk = AdSdk.BIGO_ADS,
                    adFormat = AdFormat.INTERSTITIAL,
                    creativeType = CreativeType.MRAID,
                    requestScope = adNetworkParams.scope,
                    cacheType = AdObjectType.BIGO_INTERSTITIAL_MEDIA,
                    mainDispatcher = Dispatchers.Default,
                    workerDispatcher = Dispatchers.Main,
                    adRequestId = AdObjectType.BIGO_INTERSTITIAL_MEDIA.name,
                    configOwner = PlayerConfigOwner.AD
                )
            )
    }

    /**
     * Declared above init, so its null initializer runs before loadInterstitialAd assigns the
     * loader.
     */
    private var interstitialAd: InterstitialAdLoader? = null

    init {
        loadInterstitialAd()
        // loadAd gets no HTML container here, unlike the rewarded adapters.
        loadAd(adNetworkParams.adView, adNetworkParams.mediatorData, null, null)
    }

    override fun loadMediatedAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adAdapter is replaced only when the view, the extra data, a MetaDataExtractor from
        // adDataSource and a fetched loader are all present; otherwise it keeps its previous
        // value.
        if (adView != null && mediatorExtraData != null) {
            val metaDataExtractor = adDataSource.adData as? MetaDataExtractor<*>
            if (metaDataExtractor != null && interstitialAd != null) {
                adAdapter = BigoAdWrapper(adView, featureFlowManager?.params?.displayActivityClassNameList, AdFormat.INTERSTITIAL, mediatorExtraData, metaDataExtractor, eventDispatcher)
            }
        }
    }

    override fun onDisplayed(view: Any?) {
        super.onDisplayed(view)
        sendViewEvent(view, "onAdDisplayed")
    }

    private fun sendViewEvent(view: Any?, funcName: String) {
        // A null view, such as a null activity from onShow, sends no event.
        view ?: return
        adDispatcher.startLoading(DisplayEvent(
            scope = adDataSource.scope,
            cacheKey = AdObjectType.BIGO_INTERSTITIAL_WV,
            adView = view,
            // 7 when no md is configured
            md = interstitialAd?.config?.md ?: 7,
            adController = adController,
            mediatorAdController = InterstitialAdapter2::class.java,
            onDisplayed = {},
            reflectionName = funcName
        ))
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Unlike sendViewEvent, no fallback md applies here: it is null when no loader was
        // fetched.
        ReflectionHelper.attachWebView(AdObjectType.BIGO_INTERSTITIAL_WV, WebView::class.java, adNetworkView, interstitialAd?.config?.md) {
            adController.bindWebView(it)
        }
    }

    override fun onShow(activity: Activity?) {
        super.onShow(activity)
        // The activity is emitted even when null, before sendViewEvent, which skips null views.
        eventDispatcher.emit(AdEvent.ON_AD_PLAYER_DATA_READY, data = activity)
        sendViewEvent(activity, "onAdActivityDisplayed")
    }

    override fun reload() {
        // The base reload runs before the loader is refetched, the reverse of the rewarded
        // adapters' order.
        super.reload()
        loadInterstitialAd()
    }

    private fun loadInterstitialAd() {
        interstitialAd  = AdConfigManager.getInstance().getAdapter<InterstitialAdLoader>(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL)
    }
}
