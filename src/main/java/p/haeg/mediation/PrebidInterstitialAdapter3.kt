/*
 * Places its own listener between a Prebid interstitial ad unit and the publisher's listener. When
 * a load is reported and Prebid can display the ad, the unit is inspected and reported and the
 * publisher is told. Otherwise the GAM interstitial held inside the unit is found by reflection
 * and attached, with callbacks that carry its load and show events back to the publisher.
 * Reflection hints come from the Prebid interstitial config.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.InterstitialAdUnit
import org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialEventHandler

internal class PrebidInterstitialAdapter3(
    private val mediationParams: MediationParams,
) : BaseInterstitialAdapter<InterstitialAdUnit>(mediationParams) {

    private var adListener: InterstitialAdUnitListener? = null
    private var adConfig: PrebidAdConfig? = null
    internal var prebidListener: InterstitialAdUnitListener? = null
    override val adListenerOrNull: InterstitialAdUnitListener?
        get() = adListener

    /**
     * Config loads first because buildAdResult and the load path read its metadata, and both
     * listeners are set before initialize is called.
     */
    init {
        loadAdConfig()
        prebidListener = mediationParams.adListener as? InterstitialAdUnitListener
        initAdListener()
        initialize()
    }

    override fun buildAdResult(
        adUnit: InterstitialAdUnit,
        creativeId: String?,
        excludedData: Any?,
    ): MediatorExtraData {
        val method = InterstitialEventHandler::class.java
        // The event handler inside the ad unit is located by reflection using the config's
        // metadata. The GAM ad unit id read from it is stored on the adapter and also put in the
        // result; it is null when no handler is found.
        val metadata = adConfig?.getEventHandlerRefDetails()?.md
        val gamAd =
            ReflectionUtils.findAdObject(
                clazz = method,
                adObject = adUnit,
                metadata = metadata,
            )
        this.gamAdUnitId = gamAd?.let { PrebidAdInspector.getGamAdUnitId(it) }

        return MediatorExtraData(
            adNetworkType = AdSdk.PREBID,
            networkClass = adUnit,
            adFormat = AdFormat.INTERSTITIAL,
            gamAdUnitId = gamAdUnitId,
        )
    }

    fun initAdListener() {
        adListener = object : InterstitialAdUnitListener {
            override fun onAdLoaded(interstitialAdUnit: InterstitialAdUnit?) {
                onAdLoadedEvent()
                interstitialAdUnit?.let { ad ->

                    if (!PrebidAdInspector.isReadyToDisplayPrebid(ad)) {

                        val metadata = adConfig?.getGamAdRefDetails()?.md
                        val gamAd =
                            ReflectionUtils.findAdObject(AdManagerInterstitialAd::class.java, ad, metadata)

                        val params = mediationParams.copy(
                            adObject = AHGamInterstitialAd(), adListener = createLoadCallback(ad, gamAd)
                        )
                        AdShower(params).attach(gamAd)
                    } else {
                        handleLoaded(ad)
                        prebidListener?.onAdLoaded(ad)
                    }
                }
            }

            private fun createLoadCallback(
                prebidAd: InterstitialAdUnit,
                gamAd: AdManagerInterstitialAd?,
            ): AdManagerInterstitialAdLoadCallback {
                // Setting this before the ad is attached routes the GAM ad's later show, click,
                // dismiss and show-failure events to the publisher's listener; with a null GAM ad
                // only the load callback is made.
                gamAd?.fullScreenContentCallback =
                    PrebidFullScreenCallback(this@PrebidInterstitialAdapter3, prebidAd)

                return GamLoadCallback(this@PrebidInterstitialAdapter3, prebidAd)
            }

            private fun handleLoaded(ad: InterstitialAdUnit) {
                try {
                    val adResult = buildAdResult(ad, null, null)
                    notifyAdResult(ad, adResult, "PrebidInterstitialAdapter")
                    // When the format check fails, the network adapter's own callback is adopted
                    // as adCallback and told the ad loaded, so the display, click and close events
                    // below reach it too.
                    if (!checkAdFormat(networkAdapter, AdFormat.INTERSTITIAL)) {
                        networkAdapter?.let { adapter ->
                            adCallback = adapter.adapter
                            adCallback?.onAdLoaded(adapter.adObject)
                        }
                    }
                } catch (ex: Exception) {
                    // Failures are only logged, so the publisher's onAdLoaded still follows.
                    ErrorLogger.logException(ex)
                }
            }

            override fun onAdDisplayed(interstitialAdUnit: InterstitialAdUnit?) {
                adTracker.markDisplayed()
                adCallback?.onAdDisplayed(interstitialAdUnit)
                prebidListener?.onAdDisplayed(interstitialAdUnit)
            }

            override fun onAdFailed(
                interstitialAdUnit: InterstitialAdUnit?,
                exception: AdException?,
            ) {
                prebidListener?.onAdFailed(interstitialAdUnit, exception)
            }

            override fun onAdClicked(interstitialAdUnit: InterstitialAdUnit?) {
                adCallback?.onAdClicked()
                prebidListener?.onAdClicked(interstitialAdUnit)
            }

            override fun onAdClosed(interstitialAdUnit: InterstitialAdUnit?) {
                adCallback?.let {
                    it.onAdClosed()
                    it.onStop()
                }
                prebidListener?.onAdClosed(interstitialAdUnit)
            }
        }
    }

    private fun loadAdConfig() {
        val config = AdConfigManager.getInstance().getAdapter(AdSdk.PREBID, AdFormat.INTERSTITIAL)
        adConfig = config as? PrebidAdConfig
    }

    override fun onReload() {
        super.onReload()
        // The config is fetched again after the base reload, so later reflection lookups use the
        // current metadata.
        loadAdConfig()
    }

    override fun onPause() {}
    override fun onResume() {}
}
