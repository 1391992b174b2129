/*
 * Wraps a Prebid RewardedAdUnit for mediation tracking and relays its callbacks to the user's
 * RewardedAdUnitListener. Construction reads the Prebid rewarded config, captures the user's
 * listener and builds the internal listener. On load, a ready Prebid ad is reported to the
 * tracking layer and then the user. An ad that is not ready goes to a GAM RewardedAd wrapper,
 * whose events reach the user under the Prebid ad. Click, close and display also reach
 * adapterListener, if set.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.RewardedAdUnit
import org.prebid.mobile.api.rendering.listeners.RewardedAdUnitListener
import org.prebid.mobile.rendering.bidding.interfaces.RewardedEventHandler
import org.prebid.mobile.rendering.interstitial.rewarded.Reward

internal class PrebidRewardedAdapter2(
    private val mediationParams: MediationParams
) : BaseInterstitialAdapter<RewardedAdUnit>(mediationParams) {

    /**
     * Assigned in initListener, which init calls; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rewardedListener: RewardedAdUnitListener
    /**
     * These fields sit above the init block so their null initializers run first; moved below it,
     * they would overwrite the config and listener that init sets.
     */
    private var prebidConfig: RewardedAdConfig? = null
    private var userListener: RewardedAdUnitListener? = null

    override fun getRewardedListener(): RewardedAdUnitListener = rewardedListener

    private fun loadPrebidConfig() {
        // Null when the PREBID rewarded adapter is missing or is not a RewardedAdConfig; later
        // lookups then pass a null md.
        prebidConfig = AdConfigManager.getInstance()
            .getAdapter(AdSdk.PREBID, AdFormat.REWARDED) as? RewardedAdConfig
    }

    override fun createMediatorData(
        res: RewardedAdUnit,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        // Looks for the ad unit's RewardedEventHandler using the event config and stores that
        // handler's GAM ad unit id, which becomes the mediator data's adUnitId; if no handler is
        // found, gamAdUnitId becomes null.
        gamAdUnitId = findInstance(
            RewardedEventHandler::class.java,
            res,
            prebidConfig?.eventConfig?.md
        )?.let { PrebidAdInspector.getGamAdUnitId(it) }

        return MediatorExtraData(
            sdk = AdSdk.PREBID,
            adView = res,
            adFormat = AdFormat.REWARDED,
            adUnitId = gamAdUnitId,
        )

    }

    init {
        loadPrebidConfig()
        userListener = mediationParams.adListener as? RewardedAdUnitListener
        initListener()
        initAdapterData()
    }


    fun initListener() {
        rewardedListener = object : RewardedAdUnitListener {
            // A Prebid ad that is not ready to display is handed over to the GAM rewarded ad
            override fun onAdLoaded(res: RewardedAdUnit?) {
                reloadAd()
                res?.let { prebidAd ->
                    if (!PrebidAdInspector.isReadyToDisplayPrebid(prebidAd)) {
                        // The GAM RewardedAd is found inside the Prebid ad via the ad-object
                        // config; it may be null, and then no full-screen callback is attached.
                        val gamObject = findInstance(
                            RewardedAd::class.java,
                            prebidAd,
                            prebidConfig?.adObjConfig?.md
                        )
                        // The copied params carry a fresh AHGamRewardedAd and a load callback that
                        // reports under the Prebid ad, so the user listener only ever sees
                        // RewardedAdUnit events.
                        GamRewardedAdWrapper(
                            mediationParams.copy(
                                adObject = AHGamRewardedAd(),
                                adListener = createLoadCallback2(
                                    prebidAd = prebidAd,
                                    gamRewardedAd = gamObject
                                )
                            )
                        ).handleLoadedAd(gamObject)
                    } else {
                        handlePrebidLoaded(prebidAd)
                        userListener?.onAdLoaded(prebidAd)
                    }
                }
            }

            private fun createLoadCallback2(
                prebidAd: RewardedAdUnit,
                gamRewardedAd: RewardedAd?
            ): RewardedAdLoadCallback {
                // Forwards the GAM rewarded ad's full-screen and load callbacks to the user's listener
                gamRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        userListener?.onAdClicked(prebidAd)
                    }

                    override fun onAdDismissedFullScreenContent() {
                        userListener?.onAdClosed(prebidAd)
                    }

                    override fun onAdFailedToShowFullScreenContent(gamError: AdError) {
                        // The user listener takes only Prebid types, so GAM errors are wrapped in
                        // an AdException carrying the GAM message.
                        userListener?.onAdFailed(prebidAd, AdException("SDK internal error", gamError.message))
                    }

                    override fun onAdImpression() {}

                    override fun onAdShowedFullScreenContent() {
                        userListener?.onAdDisplayed(prebidAd)
                    }
                }

                val loadCallback = object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(gamAd: RewardedAd) {
                        userListener?.onAdLoaded(prebidAd)
                    }

                    override fun onAdFailedToLoad(gamError: LoadAdError) {
                        userListener?.onAdFailed(
                            prebidAd,
                            AdException("SDK internal error", gamError.message)
                        )
                    }
                }
                return loadCallback
            }

            private fun handlePrebidLoaded(ad: RewardedAdUnit) {
                try {
                    // Building the mediator data also refreshes gamAdUnitId.
                    createMediatorData(ad, null, null)
                        .apply {
                            setSdk(AdSdk.PREBID)
                            notifyAdReady(ad, this, "PrebidRewardedAdapter")
                        }.takeIf {
                            !isRewardedFormat(adNetworkWrapper, AdFormat.REWARDED)
                        }?.let {
                            adNetworkWrapper?.let { wrapper ->
                                adapterListener = wrapper.adapter
                                adapterListener?.onAdLoaded(wrapper.adObject)
                            }
                        }

                } catch (e: Exception) {
                    // Failures are only logged, so the caller still tells the user the ad loaded.
                    ErrorLogger.logError(e)
                }
            }

            override fun onAdClicked(ad: RewardedAdUnit?) {
                adapterListener?.onAdClicked()
                userListener?.onAdClicked(ad)
            }

            override fun onAdClosed(ad: RewardedAdUnit?) {
                // adapterListener gets onAdClosed and then onStop before the user hears of the
                // close.
                adapterListener?.let {
                    it.onAdClosed()
                    it.onStop()
                }
                userListener?.onAdClosed(ad)
            }

            override fun onAdDisplayed(ad: RewardedAdUnit?) {
                // The display is counted in the tracker before any listener is told.
                tracker.trackDisplayed()
                adapterListener?.onAdDisplayed(ad)
                userListener?.onAdDisplayed(ad)
            }

            // Failures and rewards skip adapterListener and go to the user only.
            override fun onAdFailed(adUnit: RewardedAdUnit?, error: AdException?) {
                userListener?.onAdFailed(adUnit, error)
            }

            override fun onUserEarnedReward(rewardedAdUnit: RewardedAdUnit?, reward: Reward?) {
                userListener?.onUserEarnedReward(rewardedAdUnit, reward)
            }
        }
    }

    override fun onStart() {

    }

    override fun onStop() {
    }

    override fun onReload() {
        // After the base reload, the Prebid config is read again so later lookups use the current
        // settings.
        super.onReload()
        loadPrebidConfig()

    }

}
