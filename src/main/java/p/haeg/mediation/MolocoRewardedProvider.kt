/*
 * Supplies the Moloco rewarded ad object for a mediation session. Under AdMob, GAM, MAX, AdMost or
 * Gravite it pulls a FullscreenAd out of the session's ad view by reflection, with the search
 * depth taken from the Moloco rewarded config; under any other SDK it passes the ad view through
 * unchanged.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.moloco.sdk.publisher.FullscreenAd

class MolocoRewardedProvider(private val adNetworkParams: AdSession) : AdNetworkWrapper() {

    override fun getAdNetworkParams(): AdSession = adNetworkParams

    override fun createAdapter(): AdListener3 = AdapterFactory3().createAdapter(getAdNetworkParams())

    override fun createAdObject(): Any? {
        return when (getAdNetworkParams().mediatorData.getAdSdk()) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> getMolocoRewardedAd()

            else -> getAdNetworkParams().getAdView()
        }
    }

    override fun createListener(): Any? = null

    private fun getMolocoRewardedAd(): Any? {
        if (!ClassUtils.isClassAvailable("com.moloco.sdk.publisher.FullscreenAd")) {
            return null
        }
        // A soft cast: a missing or differently typed config leaves config null, and the depth
        // then falls back to 0 instead of the call throwing.
        val config = AdConfigManager.getInstance().getAdapter(
            AdSdk.MOLOCO,
            AdFormat.REWARDED
        ) as? MolocoAdHolder

        // If reflection finds nothing, the ad view is returned, so only a missing FullscreenAd
        // class makes this method return null.
        return ReflectionUtils.createObject(
            objType = AdObjectType.MOLOCO_REWARDED_OBJECT,
            obj = FullscreenAd::class.java,
            viewObject = getAdNetworkParams().getAdView(),
            depth = config?.getObjConfig()?.getMd() ?: 0
        ) ?: getAdNetworkParams().getAdView()
    }
}
