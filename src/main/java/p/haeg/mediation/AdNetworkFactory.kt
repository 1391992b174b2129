/*
 * Builds the rewarded listener for a session and picks one of two BidMachine rewarded
 * implementations depending on whether the ad is VAST.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class AdNetworkFactory {
    fun createAdapter(adNetworkParams: AdSession): AdListener3 {
        val adapter = AdConfigManager.getInstance()
            .getAdapter(
                AdSdk.BID_MACHINE,
                AdFormat.REWARDED,
            ) as? AdNetworkConfig6

        // When a config adapter is found, the ad view is processed first and the session's adView
        // is replaced by the wrapper. The wrapper's isVast flag then picks the implementation.
        // With no config, the non-VAST implementation is used.
        return adapter?.let {
            BidMachineAdapter3(
                AdFormat.REWARDED,
                it,
            ).apply {
                processAd(WeakReference(adNetworkParams.adView))
                adNetworkParams.adView = this
            }.let {
                when {
                    it.isVast -> BidMachineRewardedAdapter2(adNetworkParams)
                    else -> BidMachineRewardedAdapter(adNetworkParams)
                }
            }
        } ?: BidMachineRewardedAdapter(adNetworkParams)
    }
}
