/*
 * Wraps a Yandex banner's event listener so the SDK sees each event before the publisher does. The
 * publisher's BannerAdEventListener is taken from the mediation params, and the adapter's own
 * adListener is given to the base class through getBannerEventListener. Each Yandex callback goes
 * first to adEventListener, the SDK adapter set during load, then to the publisher's listener. On
 * load, mediator data is built and the adapter is resolved in a coroutine, and the publisher is
 * then told on the main thread.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class YandexBannerAdapter3(mediationParams: MediationParams) :
    BaseInterstitialAdapter<BannerAdView>(mediationParams) {

    /**
     * The publisher's listener, or null when the params' listener is not a BannerAdEventListener.
     */
    private var eventListener: BannerAdEventListener?

    init {
        eventListener = (mediationParams.getAdListener() as? BannerAdEventListener)
        initialize()
    }

    private val adListener = object : BannerAdEventListener {

        override fun onAdLoaded() {
            // Load bookkeeping runs before the mediator data is built and the adapter is resolved.
            onLoadFinished()
            val mediatorData = createMediatorData(viewRef.get(), null, null)
            buildMediationParams(
                view = viewRef.get(),
                mediationExtraData = mediatorData,
                sender = "YandexMediationAdapter"
            ).let { data ->
                data.getCoroutineScope().launch {
                    adData = AdapterFactory.resolveAdapter(data)
                    // When this check returns true, the coroutine ends before adEventListener is
                    // set, so later callbacks use its previous value, which is null on the first
                    // load.
                    if (checkAdFormatSupported(adData, AdFormat.BANNER)) return@launch
                    adEventListener = adData?.getAdapter()
                    adEventListener?.onAdLoaded(adData?.getAdObject())
                }.invokeOnCompletion {
                    CoroutineScopes.instance.getLazyScope().launch(Dispatchers.Main) {
                        eventListener?.onAdLoaded()
                    }
                }
            }
        }
        // A failure is only logged; neither listener is called.
        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            ErrorLogger log  "Yandex onAdFailedToShow"
        }
        override fun onAdClicked() {
            adEventListener?.onAdClicked()
            ErrorLogger log  "Yandex onAdClicked"
            eventListener?.onAdClicked()
        }
        override fun onLeftApplication() {
            // Leaving the app is reported to the SDK as onAdClosed.
            adEventListener?.onAdClosed()
            ErrorLogger log  "Yandex onLeftApplication"
            eventListener?.onLeftApplication()
        }

        override fun onReturnedToApplication() {
            // Returning to the app is reported to the SDK as onAdLeftApplication with the banner
            // view.
            adEventListener?.onAdLeftApplication(viewRef.get())
            ErrorLogger log  "Yandex onLeftApplication"
            eventListener?.onReturnedToApplication()
        }

        override fun onImpression(impressionData: ImpressionData?) {
            ErrorLogger log  "Yandex onAdImpression"
            eventListener?.onImpression(impressionData)
        }
    }

    override fun onShown() {
        // no-op
    }

    override fun onHidden() {
        // no-op
    }

    override fun createMediatorData(
        view: BannerAdView?,
        placementId: String?,
        customData: Any?
    ): MediatorExtraData {
        // The field and the returned data both get the same fixed ad unit id, whatever arguments
        // are passed.
        adUnitId = "demo-banner-yandex"
        return MediatorExtraData(
            mediatorSdkType = AdSdk.YANDEX,
            viewProvider = view,
            adUnitId = "demo-banner-yandex",
            bannerFormatConfig = AdFormat.BANNER
        )
    }

    /**
     * Hands the base class the forwarding listener, not the publisher's, so every event passes
     * through the adapter first.
     */
    override fun getBannerEventListener(): BannerAdEventListener? = adListener
}
