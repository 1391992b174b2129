/*
 * Chooses the ad object by mediation SDK. For ADMOB and GAM it builds a banner view by reflection.
 * For MAX it unwraps the network ad and tries a view, then a native object. Any other SDK gets the
 * session's ad view passed through. Reflection steps run inside JsonUtils.runSafely, each after
 * checking that its class is present, and take metadata from the banner handler registered for
 * this network. The session's isPaused flag ties loadAdView and resolveNativeAd together.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.facebook.ads.AdView
import com.facebook.ads.NativeAd

internal class FacebookAdProvider constructor(
    override val adNetworkParams: AdSession
) : AdNetworkAdapter2() {

    override fun createAdapter() = AdNetworkAdapterFactory().createAdapter(adNetworkParams)

    override fun createAdObject() = when (adNetworkParams.mediatorData.mediationSdk) {
        AdSdk.ADMOB, AdSdk.GAM -> showBannerView()
        AdSdk.MAX -> resolveNativeAd()
        else -> adNetworkParams.adView
    }

    override fun createListener() = null

    fun loadAdView() = JsonUtils.runSafely {
        // Returns null when the session is paused or the view class is absent; a created view that
        // already has a parent is dropped, and metadata falls back to 2.
        if (adNetworkParams.isPaused || !ClassChecker.isClassAvailable("com.facebook.ads.AdView")) return@runSafely null
        ReflectionUtils.createAdObject(
            AdObjectType.FACEBOOK_NATIVE_OBJECT,
            AdView::class.java,
            adNetworkParams.adView,
            getBannerAdapter().adapter.getMd() ?: 2
        )?.takeIf { ViewUtils.findParentOrNull(it) == null }
    } as AdView?

    fun showBannerView() {
        JsonUtils.runSafely {
            if (ClassChecker.isClassAvailable("com.facebook.ads.AdView")) {
                ReflectionUtils.createAdObject(
                    AdObjectType.FACEBOOK_BANNER_ADMOB_VIEW,
                    AdView::class.java,
                    adNetworkParams.adView,
                    getBannerAdapter().admobAdapter.getMd()
                )
            }
        }
    }

    fun resolveNativeAd(): Any? = JsonUtils.runSafely {
        adNetworkParams.adView = MaxAdHelper.extractNetworkAd(adNetworkParams.adView)
        val view = loadAdView()
        when {
            view != null -> {
                // Setting isPaused makes a later resolveNativeAd skip the view, because loadAdView
                // then returns null, and take the native-object branch instead.
                adNetworkParams.isPaused = true
                view
            }

            adNetworkParams.isPaused && ClassChecker.isClassAvailable("com.facebook.ads.NativeAd") -> {
                ReflectionUtils.createAdObject(
                    AdObjectType.FACEBOOK_NATIVE_OBJECT,
                    NativeAd::class.java,
                    adNetworkParams.adView,
                    getBannerAdapter().adapter.getMd() ?: 2
                )
            }

            else -> adNetworkParams.adView
        }
    }

    fun getBannerAdapter() =
        AdConfigManager.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.BANNER) as BannerAdHandler
}
