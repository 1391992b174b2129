/*
 * Wraps a native ad session: NativeAdapterFactory builds the adapter, no listener is created, and
 * the ad object depends on the mediation SDK. For MAX, createNativeBanner first records via
 * setAdPayload whether the ad is native. When the session is paused and InMobiNative is on the
 * classpath, it then wraps the ad view as an InMobiNative, using md from the INMOBI native adapter
 * config, or 0 when that is absent. In every other case the raw ad view is returned.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiNative

internal class NativeAdWrapper(override val adNetworkParams: AdSession) : AdNetworkWrapper() {
    override fun createAdapter(): AdListener3 {
        return NativeAdapterFactory().create(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediationInfo.adSdk) {
            AdSdk.MAX -> {
                createNativeBanner()
            }
            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun createListener(): Nothing? {
        return null
    }

    fun loadNativeAd(): InMobiNativeAd? {
        return AdConfigManager.getInstance().getAdapter(AdSdk.INMOBI,AdFormat.NATIVE) as? InMobiNativeAd
    }

    fun createNativeBanner(): Any? {
        return JsonUtils.runSafely {
            adNetworkParams.setAdPayload(MaxAdHelper.isNativeAd(adNetworkParams.adView))
            if (adNetworkParams.isPaused() && ClassChecker.isAvailable("com.inmobi.ads.InMobiNative")) {
                (ReflectionUtils.wrap(
                    AdObjectType.INMOBI_NATIVE_BANNER_OBJECT,
                    InMobiNative::class.java,
                    adNetworkParams.adView,
                    loadNativeAd()?.adNetworkDetails?.md ?: 0
                ))
            } else {
                adNetworkParams.adView
            }
        }
    }


}
