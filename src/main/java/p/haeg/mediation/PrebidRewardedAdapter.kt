/*
 * Adapts a rewarded VAST ad for the PREBID network, reporting through the session's event
 * dispatcher. Loading builds a PrebidAdProvider from the session's in-app bidding data. After
 * load, a WebView is observed on the ad view. When the view is shown, player data and the video
 * dialog are found by reflection on a coroutine and dispatched, and the dialog is kept in a weak
 * reference shared through the companion. The extractEndCardDialog function handed to the request
 * reads that reference and clears it, so each stored dialog serves one end-card lookup.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.launch
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo
import java.lang.ref.WeakReference

internal class PrebidRewardedAdapter(
    adNetworkParams: AdSession,
    internal val reflectionParams:PrebidMediationRefIdParams
) :
    BaseAdNetworkAdapter(
        adNetworkParams,
        NetworkConfig(
            AdNetworkRequest(
                adNetworkParams.eventDispatcher(), adNetworkParams.coroutineScope(), AdSdk.PREBID, emptyList(), AdFormat.REWARDED,
                adNetworkParams.mediationParams().mediatorSdk(), adNetworkParams.mediationParams().adUnitId(), AdRequestOptions(
                    AdRequestConfig(
                        adNetworkParams.mediationParams().mediatorSdk(), AdFormat.REWARDED,
                        CreativeType.VAST, adNetworkParams.coroutineScope(), reflectionParams.playerCacheType(),
                        playerConfigOwner = PlayerConfigOwner.PREBID
                    )
                ), Companion::extractEndCardDialog
            )
        ),
        false
    ), PlayerConfigProvider {

    internal val playerHelper = PlayerDelegate(adNetworkParams)

    init {
        setUp(adNetworkParams.adObject(), adNetworkParams.mediationParams(), null)
    }

    override fun loadAdInternal(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // No in-app bidding means no ad provider.
        adProvider = adNetworkParams.inAppBidding()?.let { bidding ->
            val tags = networkConfig()?.request()?.activityNames()
            val biddingParams = BiddingParams(adNetworkParams)
            PrebidAdProvider(bidding, tags, biddingParams, mediatorExtraData, AdEvent.REWARDED_AD_VAST, eventDispatcher())
        }
    }

    override fun onAdFinished() {
        super.onAdFinished()
        clearPlayer()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Without web view details in the player data, no WebView observation is set up.
        playerData().webViewDetails()?.let { details ->
            val callback = adViewCallback
            // adViewCallback is copied to a local first, so the lambda uses the callback that was
            // current when observation began.
            ReflectionHelper.observeObject(reflectionParams.webViewCacheType(), WebView::class.java, adNetworkView, details.getVastMD()) { webView ->
                callback.onWebViewReady(webView)
            }
        }
    }

    override fun onViewReady(view: Any?) {
        setDurationAndIsSkippable(adNetworkParams.mediationParams().durationInfo())
        eventDispatcher().dispatch(AdEvent.ON_AD_DISPLAYED, view)
        // Skips the player lookup when the InterstitialVideo class is not on the classpath.
        if (ClassUtils.classExists("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            playerData().videoDetails()?.let {
                adNetworkParams.coroutineScope().launch {
                    val rv = ReflectionHelper.findPlayerData(reflectionParams.videoCacheType(), InterstitialVideo::class.java, view, it.getVastMD())
                    rv?.let { videoDialog ->
                        eventDispatcher().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, videoDialog.data())
                        eventDispatcher().dispatch(AdEvent.ON_AD_DIALOG_DISPLAYED, videoDialog.data())
                        // Stores the dialog for extractEndCardDialog; the reference is weak, so it
                        // does not keep the dialog alive.
                        endCardDialogRef = WeakReference(videoDialog.dialog())
                    }
                }
            }
        }
    }

    override fun showAd(activity: Activity?) {

    }

    override fun playerConfig(adDataType: CreativeType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase? {
        return playerHelper.findPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun playerData(): PlayerData {
        return playerHelper.currentPlayerData()
    }

    override fun verificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Releasing also drops the stored dialog, which every instance shares through the companion.
     */
    override fun release() {
        super.release()
        endCardDialogRef?.clear()
        endCardDialogRef=null
    }


    fun clearPlayer() {
        playerHelper.reset()
    }

    /**
     * Both fields live in the companion, so all instances of this adapter share them.
     */
    companion object {

        // Dialog of the video shown last, read once when the end card is requested.
        var endCardDialogRef: WeakReference<Any?>?=null
        /**
         * Passed as the last argument to the end-card lookup; this class never changes it from 1.
         */
        var endCardRequestId:Int = 1

        private fun extractEndCardDialog(): Dialog? {
            if (!ClassUtils.classExists("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) return null
            val dialog = ReflectionHelper.findObject(
                AdObjectType.PREBID_REWARDED_VAST_DIALOG_END_CARD, AdInterstitialDialog::class.java, endCardDialogRef?.get(),
                endCardRequestId
            )
            // Clearing after the read means one stored dialog answers one end-card request.
            endCardDialogRef?.clear()
            endCardDialogRef = null
            return dialog
        }
    }
}
