/*
 * Picks an extractor for an ad session, runs it on the session's ad, and maps the extracted data
 * type to the listener adapter that will track it. The last extractor created is kept in
 * adapterExtractor, so getContentType, isExpired and clearExtractor all act on it.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdExtractorManager: AdDataSource {
    var adapterExtractor: AdAdapter<Any>? = null

    override fun createAdapter(adNetworkParams: AdSession): AdListener3? {
        var extractor: AdAdapter<Any>? = null
        // Shown sessions get an interstitial parser fed the ad payload; other sessions get a
        // banner extractor for the mediating SDK, fed the ad view.
        if (adNetworkParams.isShown()) {
            extractor = AdContentParser(AdFormat.INTERSTITIAL)
        } else {
            extractor = BannerExtractor(adNetworkParams.mediatorData.getAdSdk())
        }
        adapterExtractor = extractor
        adapterExtractor?.extractAdData(WeakReference(if(adNetworkParams.isShown()) adNetworkParams.getAdPayload() else adNetworkParams.getAdView()))
        // Expiry is read from the extractor, so it can only be checked after extraction. An
        // expired ad returns null before the session is given the loader.
        if(isExpired()) return null
        adNetworkParams.setAdLoader(adapterExtractor)
        // A null type yields no adapter. MRAID and UNKNOWN both map to HtmlNativeAdapter.
        return when (adapterExtractor?.getDataType()) {
            null -> null

            AdDataType.JSON -> UnityInterstitialAdapter2(adNetworkParams)
            AdDataType.VAST -> UnityInterstitialAdapter(adNetworkParams)

            AdDataType.MRAID -> {
                HtmlNativeAdapter(adNetworkParams)
            }
            AdDataType.UNKNOWN -> {
                HtmlNativeAdapter(adNetworkParams)
            }
        }
    }

    override fun clearExtractor() {
        adapterExtractor?.clearData()
        adapterExtractor = null
    }

    override fun getContentType(): String? {
        return adapterExtractor?.getContentType()
    }

    override fun isExpired(): Boolean {
       return adapterExtractor?.isExpired() ?: false
    }
}
