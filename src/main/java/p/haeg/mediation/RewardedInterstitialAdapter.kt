/*
 * Adapts an AdMob rewarded interstitial ad to the SDK's mediation flow. RewardedLoadCallback
 * receives the loaded ad, stores it on the wrapper held in adRef, tracks the response and
 * registers the provider. On the main thread it then forwards the load to the publisher, keeps a
 * paid-event forwarder and installs FullScreenCallback on the ad. FullScreenCallback relays each
 * full-screen event to the internal listener and to the callback the ad carried before it was
 * replaced, and drives the base lifecycle steps. release drops that saved callback and the
 * forwarder.
 */
package p.haeg.mediation

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RewardedInterstitialAdapter(private val mediationParams: MediationParams
) : BaseInterstitialAdapter<AHAdmobRewardedInterstitialAd>(mediationParams) {

    private var loadCallback = RewardedLoadCallback()
    private var fullScreenListener = FullScreenCallback()
    /**
     * Holds the callback the ad had before FullScreenCallback replaced it, so the publisher still
     * receives full-screen events.
     */
    var fullScreenCallback: FullScreenContentCallback? = null
    private var adHolder: PaidEventForwarder<RewardedInterstitialAd>? = null

    override fun getLoadListener(): RewardedInterstitialAdLoadCallback {
        return loadCallback
    }

    override fun getLoadCallback(): RewardedInterstitialAdLoadCallback {
        return loadCallback
    }

    override fun buildMediatorData(view: AHAdmobRewardedInterstitialAd, creativeId: String?, excludedData: Any?): MediatorExtraData {
        val interstitialAd = view.rewardedInterstitialAd
        // Records the ad unit on the adapter as well as in the returned data.
        adUnitId = interstitialAd?.adUnitId
        return MediatorExtraData(
            AdSdk.ADMOB,
            interstitialAd,
            AdFormat.REWARDED_INTERSTITIAL,
            interstitialAd!!.adUnitId
        )
    }

    override fun onResume() {
        // no impl
    }

    override fun release() {
        fullScreenCallback = null
        super.release()
        releaseAdHolder()
    }

    override fun attachFullScreenCallback() {
        // The callback is installed only once listener is set, which onAdLoaded does before
        // calling this.
        if (listener != null) {
            adRef.get()?.rewardedInterstitialAd?.fullScreenContentCallback = fullScreenListener
        }
    }

    private fun releaseAdHolder() {
        adHolder?.clear()
        adHolder = null
    }


    inner class RewardedLoadCallback : RewardedInterstitialAdLoadCallback() {

        override fun onAdLoaded(ad: RewardedInterstitialAd) {
            super.onAdLoaded(ad)
            clearAdState()
            adRef.get()?.rewardedInterstitialAd = ad

            // first adapter that loaded without error names the ad network
            var adnName: String? = null
            for (adapterResponse in ad.responseInfo.adapterResponses) {
                if (adapterResponse.adError == null && !TextUtils.isEmpty(adapterResponse.adapterClassName)) {
                    adnName = adapterResponse.adapterClassName
                    break
                }
            }
            // Example: responses of failed X, loaded Y and loaded Z give Y; if no adapter loaded
            // with a class name, the AdMob name is used.
            val finalAdnName = adnName ?: AdSdk.ADMOB.getName()
            scope.launch {
                val extraData = buildMediatorData(adRef.get()!!, null, null)
                AdResponseTracker.trackResponseInfo(ad.responseInfo, extraData)
                AdResponseTracker.trackAdLoaded(ad, extraData, finalAdnName)

                val callback = mediationParams.adListener as? RewardedInterstitialAdLoadCallback
                setupAdProvider(ad, extraData, finalAdnName)
                // When shouldSkipShow returns true, the publisher's load callback is never called
                // and no full-screen callback is installed.
                if (shouldSkipShow(adapter, AdFormat.REWARDED_INTERSTITIAL)) {
                    return@launch
                }
                listener = adapter?.adapter
                listener?.onAdLoaded(adapter?.getAdObject())
                // These steps run on the main thread in this order; fullScreenCallback is read
                // from the ad before attachFullScreenCallback overwrites it, so the publisher's
                // own callback is kept.
                withContext(Dispatchers.Main) {
                    callback?.onAdLoaded(ad)
                    createAdHolder(ad)
                    onAdFinished()
                    fullScreenCallback = ad.fullScreenContentCallback
                    attachFullScreenCallback()
                }
            }
        }

        /**
         * The forwarder receives accessors for the ad's paid-event listener rather than the
         * listener itself, along with the scope and the event bus.
         */
        private fun createAdHolder(ad: RewardedInterstitialAd) {
            adHolder = PaidEventForwarder(
                getOnPaidEventListener = { ad.onPaidEventListener },
                setOnPaidEventListener = { ad.onPaidEventListener = it },
                scope = scope,
                eventBus = eventBus

            )
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            // Failures go to publisherEvents, while successful loads go to adListener.
            val callback = mediationParams.publisherEvents as? RewardedInterstitialAdLoadCallback
            callback?.onAdFailedToLoad(loadAdError)
        }
    }


    inner class FullScreenCallback : FullScreenContentCallback() {

        override fun onAdClicked() {
            super.onAdClicked()
            listener?.onAdClicked()
            fullScreenCallback?.onAdClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            listener?.onAdClosed()

            // Inside awaitEvents, state is cleared, the publisher's dismiss callback and onAdStart
            // are handed to the main thread, and then the ad is detached.
            eventBus.awaitEvents {
                clearAdState()
                ClassChecker.runOnMainThread {
                    fullScreenCallback?.onAdDismissedFullScreenContent()
                    onAdStart()
                }
                clearAdReference()
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            fullScreenCallback?.onAdFailedToShowFullScreenContent(adError)
            clearAdReference()
            onAdPrepared()
        }

        /**
         * The callback is removed from the ad before the ad is dropped from the wrapper, so the ad
         * no longer reports to this adapter.
         */
        private fun clearAdReference() {
            adRef.get()?.rewardedInterstitialAd?.fullScreenContentCallback = null
            adRef.get()?.rewardedInterstitialAd = null
        }
        override fun onAdImpression() {
            super.onAdImpression()
            fullScreenCallback?.onAdImpression()
        }

        /**
         * Marks the target shown before notifying the listeners, then calls onAdReady.
         */
        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            target.notifyShown()
            listener?.onAdShown(adRef.get()?.rewardedInterstitialAd)
            fullScreenCallback?.onAdShowedFullScreenContent()
            onAdReady()
        }
    }
}
