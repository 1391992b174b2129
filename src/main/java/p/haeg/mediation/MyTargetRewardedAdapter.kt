/*
 * Wraps a myTarget rewarded ad so its callbacks reach the adapter's own listener first, which
 * updates the shared adEventListener, adBridge and adRef before passing the event on to the
 * publisher's listener. On load, the ad is kept weakly, its info is tagged with the MyTarget SDK,
 * and an event listener is created inside coroutineScope; later display, click and dismiss
 * callbacks report to that listener. Until updateListener runs, externalListener stays null and
 * nothing is forwarded to the publisher.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.common.models.IAdLoadingError
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyTargetRewardedAdapter(override val mediationParams: MediationParams) :
    BaseInterstitialAdapter<RewardedAd>(mediationParams) {

    /**
     * Set only by updateListener; while null, events stop at the adapter.
     */
    private var externalListener: RewardedAd.RewardedAdListener? = null

    init {
        initAdapter()
    }

    private val internalListener = object : RewardedAd.RewardedAdListener {
        override fun onClick(ad: RewardedAd) {
            adEventListener?.onAdClicked()
            externalListener?.onClick(ad)
        }

        override fun onDismiss(ad: RewardedAd) {
            adEventListener?.let {
                it.onAdClosed()
                it.onStop()
            }
            externalListener?.onDismiss(ad)
        }

        override fun onDisplay(ad: RewardedAd) {
            adBridge.onDisplayed()
            // adRef holds the ad weakly, so this can pass null once the ad has been collected.
            adEventListener?.onAdDisplayed(adRef.get())
            externalListener?.onDisplay(ad)
        }

        override fun onFailedToShow(ad: RewardedAd) {}

        override fun onLoad(ad: RewardedAd) {
            onAdLoaded()
            adRef = WeakReference(ad)
            val adInfo = buildAdInfo(ad, null, null)
            adInfo.setAdSdk(AdSdk.MYTARGET)
            // With no coroutineScope the block is skipped, so neither adEventListener nor the
            // publisher's onLoad is ever reached.
            coroutineScope?.launch {
                adEventListener = MyTargetAdapter(
                    buildAdData(
                        ad,
                        adInfo,
                        "MyTargetMediationAdapter"
                    )
                )
                adEventListener?.onAdLoaded(ad)
                // The publisher's listener is notified on the main thread
                withContext(Dispatchers.Main) {
                    externalListener?.onLoad(ad)
                }
            }
        }

        override fun onNoAd(error: IAdLoadingError, ad: RewardedAd) {
            externalListener?.onNoAd(error, ad)
        }

        override fun onReward(reward: Reward, ad: RewardedAd) {
            externalListener?.onReward(reward, ad)
        }
    }

    /**
     * A null ad or a missing source gives an empty string.
     */
    private fun getAdSource(ad:RewardedAd?):String{
        return ad?.adSource ?: ""
    }

    /**
     * Ignores creativeId and excludedData, stores the source in adSource as a side effect, and
     * reports the format as INTERSTITIAL for this rewarded ad.
     */
    override fun buildAdInfo(view: RewardedAd,creativeId:String?,excludedData:Any?): MediatorExtraData {
        val source = getAdSource(view)
        adSource = source
        return MediatorExtraData(AdSdk.MYTARGET, view, AdFormat.INTERSTITIAL, source)
    }


    override fun getAdListener(): Any = internalListener

    override fun onDetach() {}

    /**
     * Prefers the listener from mediationParams when it is a RewardedAdListener; otherwise it
     * takes the listener set on the loaded ad, which is null if the weak reference has been
     * cleared.
     */
    override fun updateListener() {
        val adListener = mediationParams.getAdListener()
        this.externalListener =
            if (adListener is RewardedAd.RewardedAdListener) adListener else adRef.get()?.listener
    }

}
