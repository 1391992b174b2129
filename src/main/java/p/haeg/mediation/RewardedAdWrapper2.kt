/*
 * Bridges Google Mobile Ads rewarded callbacks to a POBRewardedAd listener. The constructor keeps
 * the POB ad, the GAM ad and the publisher listener only through weak references.
 * buildLoadCallback reads all three and proceeds only when all are still reachable. It then
 * installs a full-screen bridge on the GAM ad and returns a load callback, reusing callbacks
 * already found inside the POB ad instead of creating bridges. clearReferences drops both the weak
 * targets and the bridges.
 */
package p.haeg.mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.rewardedad.POBRewardedAd
import java.lang.ref.WeakReference

internal class RewardedAdWrapper2(
    openWrapDFPAd: POBRewardedAd,
    gamRewardedAd: RewardedAd?,
    publisherAdListener: POBRewardedAd.POBRewardedAdListener?
) {
    /**
     * Weak references, so this wrapper does not keep the ads or listener alive, and any of them
     * may read as null later.
     */
    private var pobAdRef: WeakReference<POBRewardedAd>? = WeakReference(openWrapDFPAd)
    private var gamAdRef: WeakReference<RewardedAd>? = WeakReference(gamRewardedAd)
    private var listenerRef: WeakReference<POBRewardedAd.POBRewardedAdListener>? =
        WeakReference(publisherAdListener)

    /**
     * Strong references to the bridges this class creates. They are cleared in clearReferences.
     */
    private var loadCallback: RewardedAdLoadCallback? = null
    private var fullScreenCallback: FullScreenContentCallback? = null

    /**
     * After this call every get() returns null, so buildLoadCallback returns null from then on.
     */
    fun clearReferences() {
        pobAdRef?.clear()
        gamAdRef?.clear()
        listenerRef?.clear()

        loadCallback = null
        fullScreenCallback = null
    }

    fun buildLoadCallback(): RewardedAdLoadCallback? {
        // Each referent is read once into a local, so it cannot be collected between the null
        // checks and its use.
        val pobAd = pobAdRef?.get()
        val gamAd = gamAdRef?.get()
        val listener = listenerRef?.get()

        return bindAds(pobAd, gamAd, listener)
    }

    private fun attachFullScreenCallback(
        openWrapDFPAd: POBRewardedAd?,
        gamAd: RewardedAd?,
        publisherAdListener: POBRewardedAd.POBRewardedAdListener?
    ) {
        // Searches openWrapDFPAd for a FullScreenContentCallback it already holds.
        val fullScreenCallbackObj = ReflectionUtils.findAdObject(
            AdObjectType.UNCACHEABLE,
            FullScreenContentCallback::class.java, openWrapDFPAd, 4
        )

        // The bridge is installed only when no existing callback was found. It then replaces
        // whatever callback the GAM ad had.
        if (fullScreenCallbackObj == null && gamAd != null) {
            fullScreenCallback = RewardedFullScreenListener(publisherAdListener, openWrapDFPAd)
            gamAd.fullScreenContentCallback = fullScreenCallback
        }
    }

    private fun bindAds(
        openWrapDFPAd: POBRewardedAd?,
        gamAd: RewardedAd?,
        publisherAdListener: POBRewardedAd.POBRewardedAdListener?
    ): RewardedAdLoadCallback? {

        // If any of the three is null, nothing is attached and the caller gets null.
        if (openWrapDFPAd != null && gamAd != null && publisherAdListener != null) {
            attachFullScreenCallback(openWrapDFPAd, gamAd, publisherAdListener)
            return createLoadCallback(openWrapDFPAd, publisherAdListener)
        }
        return null
    }
    private fun createLoadCallback(
        openWrapDFPAd: POBRewardedAd?,
        publisherAdListener: POBRewardedAd.POBRewardedAdListener?,
    ) : RewardedAdLoadCallback? {
        val loadCallbackObj = ReflectionUtils.findObject(
            RewardedAdLoadCallback::class.java, openWrapDFPAd, 1
        )

        // A load callback already held by the POB ad is returned as is. Only when none is found is
        // a new bridge created and kept.
        var callback: RewardedAdLoadCallback? = loadCallbackObj
        if (callback == null) {
            loadCallback = RewardedLoadListener(publisherAdListener, openWrapDFPAd)
            callback = loadCallback
        }
        return callback
    }

    /**
     * Maps a GAM load success to onAdReceived and a load failure to onAdFailedToLoad, copying the
     * error code and message into a POBError. The loaded GAM ad itself is not passed on.
     */
    private class RewardedLoadListener(
        private val listener: POBRewardedAd.POBRewardedAdListener?,
        private val ad: POBRewardedAd?,
    ) : RewardedAdLoadCallback() {

        override fun onAdLoaded(gamAd: RewardedAd) {
            listener?.onAdReceived(ad)
        }

        override fun onAdFailedToLoad(gamError: LoadAdError) {
            listener?.onAdFailedToLoad(ad, POBError(gamError.code, gamError.message))
        }
    }

    /**
     * Maps GAM full-screen events to the POB listener: dismissed goes to onAdClosed, showed to
     * onAdOpened, and a show failure to onAdFailedToShow with a POBError built from its code and
     * message. Each event reports the POB ad.
     */
    private class RewardedFullScreenListener(
        private val listener: POBRewardedAd.POBRewardedAdListener?,
        private val ad: POBRewardedAd?,
    ) : FullScreenContentCallback() {
        override fun onAdClicked() {
            listener?.onAdClicked(ad)
        }

        override fun onAdDismissedFullScreenContent() {
            listener?.onAdClosed(ad)
        }

        override fun onAdFailedToShowFullScreenContent(gamError: AdError) {
            listener?.onAdFailedToShow(ad, POBError(gamError.code, gamError.message))
        }

        override fun onAdImpression() {
            listener?.onAdImpression(ad)
        }

        override fun onAdShowedFullScreenContent() {
            listener?.onAdOpened(ad)
        }
    }
}
