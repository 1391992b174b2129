/*
 * Supplies the rewarded-ad pieces for an AdSession: an adapter from RewardedAdapterFactory, no
 * listener, and an ad object. For the listed mediation SDKs, ChartboostAdResolver builds that
 * object, passing the md value of the cached Chartboost rewarded config.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class RewardedAdProvider2(private val params: AdSession) : AdNetworkAdapter() {

    override fun createAdapter(): AdAdapter = RewardedAdapterFactory().create(getAdNetworkParams())

    override fun createListener(): Any? = null

    override fun createAdObject(): Any? {
        return when (getAdNetworkParams().getMediationInfo().getMediationSdk()) {
            AdSdk.MAX -> {
                getMaxRewardedAd()
            }

            AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                ChartboostAdResolver.createChartboostAd(
                    getAdNetworkParams().getAd(),
                    findChartboostAd()?.getConfigDetails()?.md
                )
            }

            else -> getAdNetworkParams().getAd()
        }
    }

    override fun getAdNetworkParams(): AdSession {
        return params
    }

    private fun getMaxRewardedAd(): Any? {
        // The session's bid flag and bid response are set together. A found response sets the flag
        // true and is stored; a null one sets it false and clears any response from an earlier
        // load.
        MaxRewardedAdLoader.getBidResponse(getAdNetworkParams().getAd()).takeIf { it != null }?.also {
            getAdNetworkParams().setHasBidResponse(true)
            getAdNetworkParams().setBidResponse(it)
        } ?: run {
            getAdNetworkParams().setHasBidResponse(false)
            getAdNetworkParams().setBidResponse(null)
        }
        return ChartboostAdResolver.createChartboostAd(
            getAdNetworkParams().getAd(),
            findChartboostAd()?.getConfigDetails()?.md
        )
    }

    /**
     * Safe cast, so a missing config or one of another type gives null, and the resolver receives
     * a null md.
     */
    private fun findChartboostAd(): ChartboostCachedAdConfig? =
        AdConfigManager.getInstance()
            .getAdapter(AdSdk.CHARTBOOST, AdFormat.REWARDED) as? ChartboostCachedAdConfig
}
