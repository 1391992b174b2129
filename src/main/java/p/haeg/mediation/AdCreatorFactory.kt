/*
 * Builds the interstitial adapter for a session from its parsed OpenWrap bid data, and stores the
 * loader on the session before the adapter is created.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class AdCreatorFactory {

    fun createAdAdapter(adNetworkParams: AdSession): AdListener3 {
            val adLoader = PubMaticOpenWrapAdData(AdFormat.INTERSTITIAL)
            adLoader.parseBidEvent(WeakReference(adNetworkParams.adView))

         adNetworkParams.adLoader = adLoader

        // VAST data selects the OpenWrap DFP adapter, and every other data type gets the plain
        // interstitial adapter.
        return when (adLoader.dataType) {
            AdDataType.VAST -> {
                OpenWrapDfpInterstitialAdapter(
                adNetworkParams
            )}
            else -> {
                InterstitialAdapter(
                    adNetworkParams
                )}
            }
    }
}
