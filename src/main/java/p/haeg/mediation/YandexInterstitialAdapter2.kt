/*
 * Adapts Yandex interstitial loads for monitoring. On load, the listener keeps the ad weakly,
 * attaches the event listener and builds MediatorExtraData and ad data. It then resolves an
 * adapter inside the ad data's coroutine scope. When isAdDataUsable returns false for the result,
 * the resolved adapter becomes adListener and receives onAdLoaded. Once that coroutine completes,
 * the publisher's own load listener is told on the main thread. The shown, dismissed and clicked
 * events are forwarded to whatever adListener is set at that moment.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

internal class YandexInterstitialAdapter2(
    mediationParams: MediationParams
) : BaseInterstitialAdapter<InterstitialAd>(mediationParams) {

    /**
     * Captured once at construction. If the publisher's listener is not an
     * InterstitialAdLoadListener, this is null and no one is notified after a load.
     */
    private var externalLoadListener: InterstitialAdLoadListener? =
        mediationParams.adListener as? InterstitialAdLoadListener

    init {
        setupLoader()
    }

    override val loadListener: InterstitialAdLoadListener? = object : InterstitialAdLoadListener {

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            refreshState()
            adReference = WeakReference(interstitialAd)
            // Later show, dismiss and click callbacks go through eventListener.
            interstitialAd.setAdEventListener(eventListener)
            buildMediatorData(adReference?.get(), null, null).let { mediatorExtraData ->

                createAdData(interstitialAd, mediatorExtraData, "YandexMediationAdapter").let { adData ->
                    adData.coroutineScope.launch {
                        // adDataSource and adListener are set inside the coroutine, so an event
                        // that arrives before it finishes reaches the previous adListener.
                        adDataSource = AdapterFactory.resolveAdapter(adData)
                        if (!isAdDataUsable(adDataSource, AdFormat.INTERSTITIAL)) {
                            adListener = adDataSource.adapter
                            adListener?.onAdLoaded(adDataSource.adObject)
                        }
                    }.invokeOnCompletion {
                        // The publisher's own listener is notified on the main thread once processing ends
                        CoroutineScopes.instance.lazyScope.launch(Dispatchers.Main) {
                            // invokeOnCompletion also fires when the coroutine fails or is
                            // cancelled, so the publisher is notified either way.
                            externalLoadListener?.onAdLoaded(interstitialAd)
                        }
                    }
                }
            }
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
        }
    }

    override fun buildMediatorData(view: InterstitialAd?, creativeId: String?, excludedData: Any?): MediatorExtraData =
        view?.info?.adUnitId.let { unitId ->
            adUnitId = unitId
            MediatorExtraData(
                AdSdk.YANDEX,
                view,
                AdFormat.INTERSTITIAL,
                extractedUnitId = unitId
            )
        }

    override fun onLoadCleanup() {
    }

    override fun onShowCleanup() {
    }

    private val eventListener = object : InterstitialAdEventListener {
        override fun onAdShown() {
            // Passes the weakly held ad, which is null if it has already been collected.
            adListener?.onAdShown(adReference?.get())
        }

        override fun onAdFailedToShow(adError: AdError) {
        }

        override fun onAdDismissed() {
            adListener?.onAdClosed()
        }

        override fun onAdClicked() {
            adListener?.onAdClicked()
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
        }
    }
}
