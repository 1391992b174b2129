/*
 * Wraps an AdSession for BidMachine interstitials. createAdapter delegates to
 * InterstitialLoaderFactory, and findAdObject picks how to reach the ad from the session's
 * mediator SDK. GAM, MAX and AdMob go through BidMachineAdResolver, IronSource goes through its
 * adapter holder's fields, and other SDKs get adView unchanged.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.IronSource
import io.bidmachine.BidMachineAd

class BidMachineAdapter(
    private val adNetworkParams: AdSession
) : AdNetworkWrapper() {

    override fun createAdapter(): AdListener3 {
        return InterstitialLoaderFactory().createLoader(adNetworkParams)
    }

    override fun findAdObject(): Any? {
        return when (adNetworkParams.mediatorData.sdk) {
            AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOB -> {
                BidMachineAdResolver.createBidMachineAd(
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.adView
                )
            }

            AdSdk.IRONSOURCE -> {
                findBidMachineInterstitial()
            }

            else -> adNetworkParams.adView
        }
    }

    override fun getAdNetworkParams(): AdSession = adNetworkParams

    override fun createAdCallbacks(): Nothing? = null

    /**
     * Walks adView, then the "BidMachine" adapter holder, then its "mAdUnitAdapters" map, then the
     * interstitial entry, then "mInterstitialAd". It returns adView when only the last field is
     * missing, and null when an earlier step finds nothing.
     */
    fun findBidMachineInterstitial(): Any? {
        adNetworkParams.adView?.let { isMediator ->
            ReflectionUtils.findAdapterHolder(
                isMediator,
                "BidMachine",
                4
            )?.let { findAdapterHolder ->
                findAdapterHolder.adapterMap.findFieldValue<Map<Any, Any?>?>(
                    "mAdUnitAdapters"
                )?.get(IronSource.AD_UNIT.INTERSTITIAL)?.let { other ->
                    other.findFieldValue<BidMachineAd?>(
                        "mInterstitialAd",
                        0
                    )?.let {
                        // Replaces sharedParams with a single-entry map; without a bidding key it
                        // is left untouched.
                        adNetworkParams.mediatorData.biddingKey?.let { biddingKey ->
                            AdNetworkWrapper.sharedParams = mapOf(biddingKey to it)
                        }
                        return it
                    } ?: return adNetworkParams.adView
                }
            }
        }
        return null
    }
}
