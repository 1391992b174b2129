/*
 * Picks a metadata extractor by whether the session's ad is native, stores it on the session, runs
 * its ad-id extraction on the ad view, and only then reads its dataType: JSON selects
 * AdMobBannerNetwork, anything else the view-based class.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BannerAdapterFactory {
    fun createAdapter(networkParams: AdSession): AdAdapter {
        val metaDataExtractor: MetaDataExtractor = when {
            networkParams.isNativeAd() -> GamNativeAdProvider(
                networkParams.mediatorData().mediator(),
                AdFormat.BANNER,
                AdReflectionIds(AdObjectType.ADMOB_NATIVE_JSON)
            )
            else -> AdMobBannerAdapter(networkParams.mediatorData().mediator())
        }

        networkParams.setMetaDataExtractor(metaDataExtractor)

        metaDataExtractor.extractAdId(WeakReference<Any>(networkParams.adView()))

        return when (metaDataExtractor.dataType) {
            CreativeType.JSON -> AdMobBannerNetwork(networkParams)
            else -> AdMobBannerViewNetwork(networkParams)
        }
    }
}
