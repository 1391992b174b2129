/*
 * Pulls the Chartboost banner object out of an ad delivered through mediation. For AdMob it first
 * looks for a Banner held directly by the ad. If none is found, it looks for the AdMob Adapter
 * inside the ad and then for a Banner inside that adapter. For GAM it looks for a FrameLayout
 * instead, and any other SDK, including null, gets the session's ad as it is. Each lookup takes
 * its md path from the ChartboostDetails that AdConfigManager holds for Chartboost banners.
 */
package p.haeg.mediation

import android.widget.FrameLayout

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.chartboost.sdk.ads.Banner
import com.google.android.gms.ads.mediation.Adapter

class ChartboostBannerAdapter(private val adNetworkParams: AdSession) : AdNetworkAdapter2() {

    override fun createAdObject(): Any? {
        val sdk: AdSdk? = getAdNetworkParams().getMediationParams().getMediationSdk()
        return when (sdk) {
            AdSdk.ADMOB -> {
                getChartboostBanner()
            }

            AdSdk.GAM -> {
                getFrameLayout()
            }

            else -> {
                getAdNetworkParams().getAd()
            }
        }
    }

    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    override fun createAdapter(): ChartboostBannerFactory {
        return ChartboostBannerFactory(getAdNetworkParams())
    }

    override fun createListener(): Nothing? {
        return null
    }

    private fun getChartboostBanner(): Any? {
        if (!ClassChecker.isClassAvailable("com.chartboost.sdk.ads.Banner")) return null
        // First attempt uses the banner object md directly against the ad; a null result triggers
        // the two-step search below.
        var chartboostBanner = ReflectionUtils.findObject(
            Banner::class.java,
            getAdNetworkParams().getAd(),
            getBannerConfig().getBannerObjDetails().getMd()
        ) as Banner?
        if (chartboostBanner == null) {
            // Fallback step one finds the AdMob Adapter instance inside the ad with its own md;
            // whatever it returns, null included, is the search root for step two.
            val adapterObj = ReflectionUtils.findObject(
                AdObjectType.CHARTBOOST_BANNER_ADMOB_DATA_OBJ,
                Adapter::class.java,
                getAdNetworkParams().getAd(),
                getBannerConfig().getAdapterObjDetails().getMd()
            )
            // Step two searches the adapter with a third md; if this also fails, null is returned.
            chartboostBanner = ReflectionUtils.findObject(
                Banner::class.java,
                adapterObj,
                getBannerConfig().getAdapterBannerObjDetails().getMd()
            ) as Banner?
        }
        return chartboostBanner
    }

    /**
     * No class-availability check is made, since FrameLayout is part of Android rather than the
     * Chartboost SDK.
     */
    private fun getFrameLayout(): Any? {
        return ReflectionUtils.findObject(
            FrameLayout::class.java, getAdNetworkParams().getAd(),
            getBannerConfig().getFrameLayoutObjDetails().getMd()
        )
    }

    /**
     * Fetched on each call rather than stored, so every lookup uses the config AdConfigManager
     * currently holds; the cast throws if that entry is not ChartboostDetails.
     */
    private fun getBannerConfig(): ChartboostDetails {
        return AdConfigManager.getInstance().getAdapter(AdSdk.CHARTBOOST, AdFormat.BANNER) as ChartboostDetails
    }
}
