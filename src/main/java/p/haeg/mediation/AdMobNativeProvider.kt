/*
 * Supplies the ad object that AdMob banner mediation passes on, plus a banner adapter built from
 * the same session. createAdObject chooses the path by mediation SDK: under MAX it calls
 * resolveNativeAd, which looks up native ad objects reflectively inside the session's ad view, and
 * every other SDK gets the ad view itself. The md value used for those lookups comes from the
 * AdMob banner config held by AdConfigManager.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

class AdMobNativeProvider(private val adNetworkParams: AdSession) : AdNetworkWrapper() {

    fun isClassAvailable(className: String): Boolean {
        return ClassChecker.isClassLoaded(className)
    }

    fun createNativeAd(md: Int): NativeAd? {
        return ReflectionUtils.findObject(
            AdObjectType.ADMOB_BANNER_NATIVE_OBJECT,
            NativeAd::class.java,
            adNetworkParams.getAdView<Any?>(), md
        )
    }

    fun createNativeCustomFormatAd(md: Int): NativeCustomFormatAd? {
        return ReflectionUtils.findObject(
            AdObjectType.ADMOB_BANNER_CUSTOM_FORMAT_NATIVE_OBJECT,
            NativeCustomFormatAd::class.java,
            adNetworkParams.getAdView<Any>(), md
        )
    }

    override fun createListener(): Void? {
        return null
    }

    override fun createAdapter(): AdListener3 {
        return BannerAdapterFactory().createAdapter(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (this.adNetworkParams.getMediationParams().getMediationSdk()) {
            AdSdk.MAX -> resolveNativeAd()
            else -> adNetworkParams.getAdView<Any>()
        }
    }

    fun resolveNativeAd(): Any? {
        try {
            adNetworkParams.setAdPayload(MaxAdHelper.isNativeAd(adNetworkParams.getAdView()))
            val config = adMobConfig
            // Falls back to 2 when no AdMob banner config is stored or it has no native details.
            val md = config?.getNativeAdDetails()?.md ?: 2

            // Lookups run only while the session reports paused; NativeAd is tried first and
            // NativeCustomFormatAd only if that returns null, and the second branch is reached
            // only when the NativeAd class is absent but the custom format class is present.
            if (adNetworkParams.isPaused() && isClassAvailable("com.google.android.gms.ads.nativead.NativeAd")) {
                return createNativeAd(md) ?: createNativeCustomFormatAd(md)
            } else if (adNetworkParams.isPaused() && isClassAvailable("com.google.android.gms.ads.nativead.NativeCustomFormatAd")) {
                return createNativeCustomFormatAd(md)
            }

            return adNetworkParams.getAdView()
        } catch (e: Exception) {
            return adNetworkParams.getAdView()
        }
    }

    val adMobConfig: AdMobBannerConfig?
        get() {
            val storedConfig = AdConfigManager.getInstance()
                .getAdapter(AdSdk.ADMOB, AdFormat.BANNER)
            // Null whenever the adapter stored for ADMOB banners is not an AdMobBannerConfig.
            return if (storedConfig is AdMobBannerConfig) {
                storedConfig
            } else {
                null
            }
        }

    override fun getAdNetworkParams(): AdSession {
        return this.adNetworkParams
    }
}
