package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * Resolves the Prebid bid response of an ad view from the extra id stored on it.
 *
 * @param adNetworkParams Ad session that contains current ad view and mediation data.
 */
class PrebidAdViewResolver(adNetworkParams: AdSession) : PrebidBidResolver(adNetworkParams) {

    /**
     * Attempts to fetch the extra response id from the provided view and forward it to bid resolution.
     */
    override fun resolveExtraId(adViewRef: WeakReference<Any?>) {
        try {
            // Looks the id up only while no data type is resolved. Once resolved, later calls do
            // nothing.
            if (dataType == AdDataType.UNKNOWN) {
                val extra = adViewRef.get()?.let { adView ->
                    when (adNetworkParams.mediatorData.adSdk) {
                        // MAX stores the id in a map under its own key. Other SDKs keep it in a
                        // bundle.
                        AdSdk.MAX -> getMapValue(
                            adView,
                            "PrebidMaxMediationAdapterExtraResponseId"
                        )
                        else -> getBundleString(adView, "PrebidInterstitialAdapterExtraId")
                    }
                }
                // A collected view or a missing id resolves nothing. Exceptions are swallowed, so
                // a failed lookup leaves the data type unchanged.
                extra?.let { resolveBidResponse(adViewRef, it) }
            }
        } catch (e: Exception) { }
    }
}
