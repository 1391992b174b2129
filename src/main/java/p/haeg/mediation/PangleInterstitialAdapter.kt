/*
 * Connects Pangle interstitial callbacks to the mediation layer. When an ad loads, the adapter
 * keeps a weak reference to it, attaches its own interaction listener and builds extra data.
 * Inside scope, it then creates the AdSessionWrapper held in adCallback and forwards the load to
 * the publisher's listener on the main thread. Show, click and dismiss events reach adCallback
 * only after that coroutine has set it.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PangleInterstitialAdapter(mediationParams: MediationParams) : BaseInterstitialAdapter<PAGInterstitialAd>(mediationParams) {

    /**
     * The cast throws ClassCastException at construction if the supplied listener is not a Pangle
     * load listener.
     */
    private val externalLoadListener = mediationParams.adListener as PAGInterstitialAdLoadListener

    init {
        initialize()
    }

    override fun onCleanup() {

    }

    override fun onRelease() {

    }

    override val adLoadListener: PAGInterstitialAdLoadListener = object : PAGInterstitialAdLoadListener {
        override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
            onAdReceived()
            // This must be set before buildAdInfo, which reads pubId through this reference. A
            // weak reference does not keep the ad alive.
            weakAdRef = WeakReference(interstitialAd)
            interstitialAd.setAdInteractionListener(interactionListener)
            val extraData = buildAdInfo(interstitialAd, null, null)
            extraData.setAdSdk(AdSdk.PANGLE)
            // If scope is null, no wrapper is created and the publisher's listener never hears of
            // the load.
            scope?.launch {
                adCallback = AdSessionWrapper(
                    params = AdSession (
                        tracker = tracker,
                        adData = extraData,
                        adBridging = interstitialAd,
                        eventBus = eventBus,
                        listener = ahListener
                    ),
                )
                adCallback?.onAdLoaded(interstitialAd)
                // The publisher's listener is notified on the main thread
                withContext(Dispatchers.Main) {
                    externalLoadListener.onAdLoaded(interstitialAd)
                }
            }
        }

        // Errors go straight to the publisher's listener, with no wrapper and no switch to the
        // main thread.
        override fun onError(code: Int, message: String) {
            externalLoadListener.onError(code, message)
        }
    }

    private val interactionListener: PAGInterstitialAdInteractionListener = object : PAGInterstitialAdInteractionListener {
        override fun onAdShowed() {
            tracker.markDisplayed()
            // The ad may be null here if it has already been garbage collected.
            adCallback?.onAdDisplayed(weakAdRef?.get())
        }

        override fun onAdClicked() {
            adCallback?.onAdClicked()
        }

        override fun onAdDismissed() {
            adCallback?.onAdClosed()
        }
    }

    fun buildAdInfo(view: PAGInterstitialAd?, creativeId: String?, excludedData: Any?): MediatorExtraData {
        return MediatorExtraData(
            sdk = AdSdk.PANGLE,
            ad = view ?: Any(),
            format = AdFormat.INTERSTITIAL,
            pubId = weakAdRef?.get()?.mediaExtraInfo?.get("tag_id") as? String
        )
    }
}
