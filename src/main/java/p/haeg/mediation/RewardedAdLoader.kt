/*
 * Finds the rewarded ad object for a session based on its mediator. MAX, ADMOST and GRAVITE
 * reflect a Google RewardedAd out of the ad view using the md from the AdMob rewarded config.
 * MESON reflects with the fixed value 3. IronSource walks the internal maps of the IronSource
 * AdMob adapter, caching what it finds. Other mediators get the ad view, the adapter is an
 * AdNetworkConfig5 over the session, and there is no listener.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ironsource.mediationsdk.IronSource

class RewardedAdLoader(private val adParams: AdSession) : AdNetworkWrapper() {

    override fun getAdNetworkParams(): AdSession {
        return adParams
    }

    override fun createAdObject(): Any? {
        return when (adParams.mediatorData.adSdk) {
            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> findAdMobAd()
            AdSdk.MESON -> findMesonAd()
            AdSdk.IRONSOURCE -> findIronSourceAd()
            else -> adParams.adView
        }
    }

    // Reads the AdMob rewarded ad out of the IronSource AdMob adapter by reflection
    private fun findIronSourceAd(): Any? {
        // Previously cached shared params are checked first; a hit under the ad unit id skips all
        // reflection.
        val sharedParams = getSharedParams()
        if (sharedParams != null) {
            val found = sharedParams[adParams.mediatorData.adUnitId]
            if (found != null) {
                return found
            }
        }
        // A null ad view makes the result null; in that case there is no fallback to any other
        // object.
        return adParams.adView?.let {
            AdConfigManager.getInstance().getSdkInstance()?.let { sdk ->
                ReflectionUtils.findAdapterHolder(sdk, "AdMob", 4)?.let { adapterHolder ->
                    getFieldValue(adapterHolder.adapter, "mAdUnitAdapters", MutableMap::class.java)
                        ?.get(IronSource.AD_UNIT.REWARDED_VIDEO)?.let { map ->
                            getFieldValue(map, "mAdUnitIdToAd", 2, MutableMap::class.java)?.let { map ->
                                setSharedParams(adapterHolder as? Map<String, Any>)
                                // An unknown ad unit id falls back to the ad view; any missing
                                // step in the chain above yields null instead.
                                map[adParams.mediatorData.adUnitId] ?: adParams.adView
                            }
                        }
                }
            }
        }
    }

    private fun findMesonAd(): Any? {
        // Returns null when the Google RewardedAd class is missing.
        return if (ClassChecker.isAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) ReflectionUtils.createAdObject(
            RewardedAd::class.java,
            adParams.adView,
            3
        ) else null
    }

    private fun findAdMobAd(): Any? {
        return if (ClassChecker.isAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
            // The hard cast throws if the registered AdMob rewarded config is of another type; a
            // null details passes a null md.
            ReflectionUtils.createAdObject(
                AdObjectType.ADMOB_REWARDED_OBJECT,
                RewardedAd::class.java,
                adParams.adView,
                (AdConfigManager.getInstance().getAdapter(AdSdk.ADMOB, AdFormat.REWARDED) as AdMobRewardedConfig).details?.md
            )
        } else null
    }

    override fun createAdapter() = AdNetworkConfig5(getAdNetworkParams())

    override fun createListener(): Any? = null
}
