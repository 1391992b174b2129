/*
 * Picks the ad object for a banner-native session based on the mediator. Under MAX it tries to
 * pull a Google native or custom-format ad out of the session's ad view by reflection; under any
 * other mediator, or on any failure, it returns the ad view itself. The value passed to reflection
 * comes from the registered GAM banner holder. It supplies no listener, and its adapter comes from
 * AdAdapterFactory for the same session.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

class BannerNativeAdapter(private val adParams: AdSession) : AdNetworkWrapper() {
    override fun getAdNetworkParams() = adParams

    override fun createAdObject(): Any? {
        return when (adParams.mediatorData.adSdk) {
            AdSdk.MAX -> findGamNativeAd()
            else -> adParams.adView
        }
    }

    override fun createListener() = null

    override fun createAdapter() = AdAdapterFactory().createAdapter(adParams)

    private fun findGamNativeAd(): Any? {
        return try {
            // Runs first because the branches below read adParams.isNativeAd.
            adParams.setAdPayload(MaxAdHelper.isNativeAd(adParams.adView))
            // Falls back to 2 when no GAM banner holder is registered, or when its details or md
            // is null.
            val md = findGamBannerAd()?.details?.md ?: 2

            when {
                adParams.isNativeAd && isClassAvailable("com.google.android.gms.ads.nativead.NativeAd") -> {
                    // A null NativeAd result falls through to a custom-format attempt, so the
                    // branch below is reached only when the NativeAd class itself is missing.
                    createNativeAd(md) ?: createCustomFormatAd(md)
                }

                adParams.isNativeAd && isClassAvailable("com.google.android.gms.ads.nativead.NativeCustomFormatAd") -> {
                    createCustomFormatAd(md)
                }

                else -> adParams.adView
            }
        } catch (e: Exception) {
            // Any reflection or payload exception degrades to handing back the raw ad view.
            adParams.adView
        }
    }

    private fun findGamBannerAd(): BannerAdHolder? {
        // The safe cast yields null when the registered adapter is of another type, which triggers
        // the default md above.
        return AdConfigManager.getInstance().getAdapter(AdSdk.GAM, AdFormat.BANNER) as? BannerAdHolder
    }

    private fun createNativeAd(md: Int): NativeAd? {
        return ReflectionUtils.createAdObject(
            AdObjectType.ADMOB_BANNER_NATIVE_OBJECT,
            NativeAd::class.java,
            adParams.adView,
            md
        )
    }

    private fun createCustomFormatAd(md: Int): NativeCustomFormatAd? {
        return ReflectionUtils.createAdObject(
            AdObjectType.ADMOB_BANNER_CUSTOM_FORMAT_NATIVE_OBJECT,
            NativeCustomFormatAd::class.java,
            adParams.adView,
            md
        )
    }

    private fun isClassAvailable(className: String): Boolean {
        return ClassChecker.isAvailable(className)
    }
}
