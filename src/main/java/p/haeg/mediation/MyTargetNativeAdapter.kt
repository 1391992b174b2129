/*
 * Connects myTarget native ads to the SDK. createAdObject chooses the object to inspect from the
 * mediator: for the listed mediation SDKs it unwraps a BaseAd from adView by reflection, using the
 * md from the native config; for any other mediator it uses adView as is. createListener builds an
 * AdListener whose wrapper works on that adObject.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

class MyTargetNativeAdapter(
    private val adNetworkParams: AdSession,
) : AdNetworkWrapper() {

    /**
     * Lazy: the first .value fetches the adapter and casts it, and a non-NativeAdapterConfig entry
     * throws ClassCastException at that point.
     */
    private val nativeConfig = lazy { AdConfigManager.getInstance().getAdapter(AdSdk.MYTARGET, AdFormat.NATIVE) as NativeAdapterConfig }
    override fun getAdNetworkParams(): AdSession = adNetworkParams

    override fun createListener(): AdListener =
        AdListener(
            adDataFetcher = NativeAdDataExtractor(),
            adNetworkWrapper = MyTargetAdWrapper(adObject, nativeAdLoader = null, AdFormat.NATIVE, adNetworkParams.mediatorData, AdResponseParser(AdFormat.NATIVE, nativeConfig.value), adNetworkParams.eventBus),
        )

    /**
     * No separate adapter is created for this format.
     */
    override fun createAdapter(): Nothing? = null

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.adSdk) {
            AdSdk.MAX,
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            AdSdk.GRAVITE,
            -> getMyTargetAd()

            else -> adNetworkParams.adView
        }
    }

    private fun getMyTargetAd(): Any? {
        // Returns null when myTarget's BaseAd class is absent, so no reflection is tried.
        return if (isAvailable("com.my.target.common.BaseAd")) {
            wrapAdObject(
                refId = AdObjectType.MYTARGET_NATIVE_AD_OBJECT,
                targetType = BaseAd::class.java,
                adView = adNetworkParams.adView,
                md = nativeConfig.value.details.md,
            )
        } else {
            null
        }
    }
}
