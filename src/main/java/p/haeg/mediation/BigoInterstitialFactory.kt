/*
 * Builds a Bigo interstitial adapter: it gets the configured interstitial loader, builds an
 * extractor from the session's ad object or otherwise from its ad view with VAST and MRAID
 * reference ids, stores it on the session, and maps its dataType to an adapter class.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BigoInterstitialFactory {
    fun createAdapter(adNetworkParams: AdSession): AdAdapter {

        // A null lookup passes null to either extractor; a registered object of another type
        // throws ClassCastException here.
        val configMap = AdConfigManager.getInstance().getAdapter(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL) as InterstitialAdLoader?

        val metaDataExtractor: MetaDataExtractor = if (adNetworkParams.usesAdObject()) {
            InterstitialAdData(AdFormat.INTERSTITIAL, configMap).also {
                it.parseResponse(WeakReference<Any>(adNetworkParams.adObject()))
            }
        } else {
            val refIdParams = BigoRefIdParams(
                vast = AdObjectType.BIGO_INTERSTITIAL_VAST_DATA,
                mraid = AdObjectType.BIGO_INTERSTITIAL_MRAID_DATA
            )
            BigoDataExtractor(AdFormat.INTERSTITIAL, configMap, refIdParams).also {
                it.resolveCreative(WeakReference<Any>(adNetworkParams.adView()))
            }
        }

        adNetworkParams.setMetaDataExtractor(metaDataExtractor)

        return when (metaDataExtractor.dataType) {
            CreativeType.VAST -> BigoInterstitialAdapter3(adNetworkParams)
            CreativeType.JSON -> BigoInterstitialAdapter4(adNetworkParams)
            else -> BigoInterstitialAdapter2(adNetworkParams)
        }
    }
}
