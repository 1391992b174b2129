/*
 * Sits between a myTarget InterstitialAd and the publisher's listener. Its own listener records
 * each lifecycle event on the tracking object in adInfo, then forwards it to the listener chosen
 * in resolveListener. On load it refreshes state, keeps a weak reference to the ad, builds
 * mediator data and creates adInfo in a coroutine. Only after that does it pass onLoad to the
 * publisher on the main dispatcher.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.ads.InterstitialAd
import com.my.target.common.models.IAdLoadingError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * Adapter for MyTarget interstitial ads.
 */
class MyTargetInterstitialAdapter(private val mediationParams: MediationParams) :
    BaseInterstitialAdapter<InterstitialAd>(mediationParams) {


    private var externalListener: InterstitialAd.InterstitialAdListener? = null

    init {
        initState() // Initialize adapter state
    }

    override fun resolveListener() {
        // The params' listener wins when it is a myTarget listener; otherwise the listener already
        // set on the held ad is used.
        externalListener = mediationParams.adListener as? InterstitialAd.InterstitialAdListener
            ?: viewRef.get()?.listener
    }

    /**
     * Internal listener handling MyTarget interstitial ad lifecycle events.
     */
    private val adListener = object : InterstitialAd.InterstitialAdListener {
        override fun onLoad(ad: InterstitialAd) {
            refreshAdState()
            viewRef = WeakReference(ad)

            val adInfo = buildMediatorInfo(ad, null, null)
            adInfo.setSdk(AdSdk.MYTARGET)
            // With no scope nothing is launched, so adInfo stays unset and the publisher never
            // receives onLoad.
            scope?.launch {
                this@MyTargetInterstitialAdapter.adInfo = MediationAdNetworkFactory().createAdNetwork(
                    createAdInfo(ad, adInfo, "MyTargetMediationAdapter")
                )

                this@MyTargetInterstitialAdapter.adInfo?.onAdLoaded(ad)

                // Waiting for createAdNetwork and onAdLoaded keeps the publisher from seeing the
                // load before adInfo exists.
                withContext(Dispatchers.Main) {
                    externalListener?.onLoad(ad)
                }
            }
        }

        override fun onNoAd(error: IAdLoadingError, ad: InterstitialAd) {
            externalListener?.onNoAd(error, ad) // Forward no-ad event
        }

        override fun onFailedToShow(ad: InterstitialAd) {
        }

        override fun onClick(ad: InterstitialAd) {
            adInfo?.onAdClicked()
            externalListener?.onClick(ad)
        }

        override fun onDisplay(ad: InterstitialAd) {
            // The controller is told first, then adInfo with the held ad, then the publisher.
            controller.onDisplayed()
            adInfo?.onAdShown(viewRef.get()) // Notify ad info
            externalListener?.onDisplay(ad)
        }

        override fun onDismiss(ad: InterstitialAd) {
            // adInfo records the close before it is stopped, and the publisher is told last.
            adInfo?.let {
                it.onAdClosed()
                it.onStop()
            }
            externalListener?.onDismiss(ad)
        }

        override fun onVideoCompleted(ad: InterstitialAd) {
            externalListener?.onVideoCompleted(ad) // Forward video completion
        }
    }

    /**
     * Empty string when the ad or its source is null.
     */
    private fun getAdSource(ad: InterstitialAd?) = ad?.adSource ?: ""

    /**
     * Builds mediation metadata for MyTarget interstitial ad using SDK details.
     */
    override fun buildMediatorInfo(view: InterstitialAd, creativeId: String?, excludedData: Any?): MediatorExtraData {
        // Stored on the adapter as well as in the returned data.
        adSource = getAdSource(view)
        return MediatorExtraData(
            AdSdk.MYTARGET,
            view,
            AdFormat.INTERSTITIAL,
            adSource
        )
    }

    override fun onCleanup() {
        // No explicit cleanup needed for MyTarget interstitial ad
    }

    /**
     * Returns the listener for registering MyTarget interstitial ad events.
     */
    override fun getAdListener(): Any = adListener
}
