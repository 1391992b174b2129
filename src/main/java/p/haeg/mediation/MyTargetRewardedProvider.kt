/*
 * Supplies the MyTarget rewarded ad object for a mediation session. Sessions mediated by MAX,
 * AdMob or GAM get a BaseAd pulled from the ad view by reflection, with the search depth taken
 * from the MyTarget rewarded config; other SDKs get the ad view as is.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

/**
 * Provider for MyTarget rewarded ad wrapper.
 */
internal class MyTargetRewardedProvider(
    private val adNetworkParams: AdSession
) : AdNetworkWrapper() {

    override fun getAdNetworkParams(): AdSession = adNetworkParams

    override fun createAdapter(): MyTargetAdapter = MyTargetAdapter(getAdNetworkParams())

    override fun createAdObject(): Any? {
        return when (getAdNetworkParams().mediatorData.getAdSdk()) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM -> getRewardedAd()
            else -> getAdNetworkParams().getAdView()
        }
    }

    override fun createListener(): Any? = null

    private fun getRewardedAd(): Any? =
        if (ClassUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            // A hard cast, unlike a soft as?: a missing or differently typed config throws here,
            // because the class check above only covers the BaseAd class and not the config.
            val config = AdConfigManager.getInstance().getAdapter(
                adNetwork = AdSdk.MYTARGET,
                adFormat = AdFormat.REWARDED
            ) as MyTargetRewardedAdHolder

            ReflectionUtils.createObject(
                AdObjectType.MYTARGET_REWARDED_OBJECT,
                BaseAd::class.java,
                getAdNetworkParams().getAdView(),
                config.getGenericDetails().getMd()
            )
        } else {
            // Returns null, not the ad view, when the BaseAd class is not on the classpath.
            null
        }
}
