/*
 * Wraps Pangle rewarded loading by keeping the publisher's load listener and handing the SDK
 * loadCallback instead. On a load, loadCallback records the ad weakly, attaches
 * interactionListener and builds mediator data. In a coroutine it then creates an AdProxy, which
 * is notified before the publisher's listener is called on the main thread. interactionListener
 * later forwards show, click and dismiss events to that proxy.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class PangleRewardedLoader(
    mediationParams: MediationParams,
) : BaseInterstitialAdapter<PAGRewardedAd>(mediationParams) {

    /**
     * This is a hard cast, so the params' listener must be a PAGRewardedAdLoadListener or
     * construction throws.
     */
    private var loadListener: PAGRewardedAdLoadListener = mediationParams.adListener as PAGRewardedAdLoadListener

    init {
        setupLoader()
    }

    override fun onCleared() {
        // NOOP
    }

    override fun onStarted() {
        // NOOP
    }

    val interactionListener: PAGRewardedAdInteractionListener =
        object : PAGRewardedAdInteractionListener {
            // Reward callbacks are ignored; only show, click and dismiss are forwarded.
            override fun onUserEarnedReward(rewardItem: PAGRewardItem?) {}

            override fun onUserEarnedRewardFail(code: Int, message: String?) {}

            override fun onAdShowed() {
                adapterHandle.trackShown()
                // The ad comes from a weak reference, so it is null once the ad object has been
                // collected.
                adListener?.onAdShown(adReference?.get())
            }

            override fun onAdClicked() {
                adListener?.onAdClicked()
            }

            override fun onAdDismissed() {
                adListener?.onAdClosed()
            }
        }

    override fun createMediationData(
        view: PAGRewardedAd?,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        // A null view is replaced by a plain object. The tag comes from the ad's "tag_id" extra
        // and is null when that extra is absent or not a String.
        return MediatorExtraData(
            AdSdk.PANGLE,
            view ?: Any(),
            AdFormat.REWARDED,
            adReference?.get()?.mediaExtraInfo?.get("tag_id") as? String
        )
    }

    override fun getLoaderListener(): PAGRewardedAdLoadListener = loadCallback

    private val loadCallback = object : PAGRewardedAdLoadListener {
        override fun onAdLoaded(rewardedAd: PAGRewardedAd) {
            onLoadComplete()
            adReference = WeakReference(rewardedAd)
            // The listener is attached before anyone is told of the load, so no show or click
            // event can arrive before it is in place.
            rewardedAd.setAdInteractionListener(interactionListener)
            val mediatorData = createMediationData(rewardedAd, null, null)
            mediatorData.sdk = AdSdk.PANGLE
            // If coroutineScope is null, no proxy is created and neither listener hears of the
            // load.
            coroutineScope?.launch {
                adListener = AdProxy(
                    AdSession(adapterHandle, mediatorData, rewardedAd, settings, ahListener)
                )
                adListener?.onAdLoaded(rewardedAd)
                // The publisher's listener is notified on the main thread
                withContext(Dispatchers.Main) {
                    loadListener.onAdLoaded(rewardedAd)
                }
            }
        }

        override fun onError(code: Int, message: String) {
            // Errors go straight to the publisher on the calling thread, without passing through
            // the proxy.
            loadListener.onError(code, message)
        }
    }
}
