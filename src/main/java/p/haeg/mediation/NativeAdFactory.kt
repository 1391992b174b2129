/*
 * Builds a native session's parts: no adapter, an AdListener2 that pairs a
 * VungleNativeAdJsonBuilder with NativeAdData, and an ad object. For AdSdk.ADMOB, GAM and MAX,
 * createAdObject sets the session's bidding flag and bid response. createListener reads that flag,
 * so the order of the two calls decides whether data comes from the bid response or from the ad
 * object.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class NativeAdFactory(private val adNetworkParams: AdSession) : AdNetworkWrapper() {

    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    override fun createAdapter(): AdNetworkAdapter? {
        return null
    }

    override fun createListener(): AdListener2? {
        // Bidding ads are read from the bid response, others from the ad object.
        val data = if (getAdNetworkParams().isBidding()) {
            NativeAdMarkup(AdFormat.NATIVE).also {
                it.extractAdData(WeakReference<Any>(adNetworkParams.bidResponse()))
            }
        } else {
            VungleAdWrapper(AdFormat.NATIVE).also {
                it.extractAdData(WeakReference<Any>(adNetworkParams.adObject()))
            }
        }
        return AdListener2(
            VungleNativeAdJsonBuilder(),
            NativeAdData(
                sessionData(),
                null,
                getAdNetworkParams().mediationParams(),
                AdFormat.NATIVE,
                data,
                getAdNetworkParams().eventDispatcher()
            )
        )
    }

    override fun createAdObject(): Any? {
        return when(getAdNetworkParams().mediationParams().mediatorSdk()) {
            // These mediators are treated as non-bidding, so any earlier bid response is cleared
            // before the adapter lookup.
            AdSdk.ADMOB, AdSdk.GAM -> {
                adNetworkParams.setBidding(false)
                adNetworkParams.setBidResponse(null)
                VungleAdLoader.findVungleAdapter(getAdNetworkParams().adObject(), AdFormat.NATIVE, AdObjectType.VUNGLE_NATIVE_OBJECT)
            }
            AdSdk.MAX -> {
                // A bid response found on the ad object marks the session as bidding; otherwise
                // both the flag and the response are cleared, so a response from an earlier call
                // does not linger.
                var bidResponseFound = false
                MaxAdHelper.getBidResponseForFormat(getAdNetworkParams().adObject())?.let {
                    bidResponseFound = true
                    adNetworkParams.setBidding(true)
                    adNetworkParams.setBidResponse(it)
                }
                if (!bidResponseFound) {
                    adNetworkParams.setBidding(false)
                    adNetworkParams.setBidResponse(null)
                }
                VungleAdLoader.findVungleAdapter(getAdNetworkParams().adObject(), AdFormat.NATIVE, AdObjectType.VUNGLE_NATIVE_OBJECT)
            }
            else -> getAdNetworkParams().adObject()
        }
    }
}
