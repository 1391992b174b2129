/*
 * Resolves the Bigo native ad object behind a mediated native session. Under MAX it first sends
 * bidding data and then reflects on the ad view. Under AdMob or GAM it does the same reflection
 * without sending bidding data. Both use the md from the registered Bigo native config, and any
 * other mediator gets the ad view. The listener pairs a JSON converter with a Bigo wrapper around
 * the ad object, and no adapter is supplied.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.NativeAd

class NativeAdapter(private val adParams: AdSession) : AdNetworkWrapper() {
    override fun getAdNetworkParams() = adParams

    override fun createAdObject(): Any? {
        return when (adParams.mediatorData.adSdk) {
            AdSdk.MAX -> findBigoMaxAd()
            AdSdk.ADMOB, AdSdk.GAM -> findBigoAdMobAd()
            else -> adParams.adView
        }
    }

    override fun createListener(): AdListener2 {
        return AdListener2(
            NativeAdJsonConverter(),
            BigoAdWrapper(
                adObject, null, AdFormat.NATIVE,
                adParams.mediatorData, BigoNativeAdAdapter(), adParams.eventBus
            )
        )
    }

    override fun createAdapter(): Any? {
        return null
    }

    private fun findBigoMaxAd(): Any? {
        // Sent before the class check, so bidding data goes out even when the Bigo SDK is absent.
        BiddingDataSender.sendBiddingData(adParams)
        // Returns null rather than the ad view when the Bigo class is missing.
        return if (ClassChecker.isAvailable("sg.bigo.ads.api.NativeAd")) {
            ReflectionUtils.createAdObject(
                AdObjectType.BIGO_NATIVE_OBJECT, NativeAd::class.java, adParams.adView,
                (AdConfigManager.getInstance().getAdapter(
                    AdSdk.BIGO_ADS, AdFormat.NATIVE
                ) as NativeAdConfig).details.md
            )
        } else null
    }

    private fun findBigoAdMobAd(): Any? {
        // Same lookup as the MAX path; the only difference is that no bidding data is sent.
        return if (ClassChecker.isAvailable("sg.bigo.ads.api.NativeAd")) {
            ReflectionUtils.createAdObject(
                AdObjectType.BIGO_NATIVE_OBJECT, NativeAd::class.java, adParams.adView,
                (AdConfigManager.getInstance().getAdapter(
                    AdSdk.BIGO_ADS, AdFormat.NATIVE
                ) as NativeAdConfig).details.md
            )
        } else null
    }
}
