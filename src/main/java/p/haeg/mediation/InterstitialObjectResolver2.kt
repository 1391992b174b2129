/*
 * Finds the object standing for an interstitial ad in an AdSession, and the path depends on the
 * mediation SDK. For MAX, AdMob, GAM, ADMOST and GRAVITE it searches the ad object through
 * VungleAdLoader. For IronSource it reads a placement map cached in AdNetworkWrapper, and when
 * needed refills that cache by reflecting into the ad object's adapter maps. Any other SDK gets
 * the session's ad object back unchanged. Adapter creation goes to InterstitialAdapterFactory, and
 * no listener is made.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.IronSource

internal class InterstitialObjectResolver2(
    private val adNetworkParams: AdSession,
) : AdNetworkWrapper() {
    override fun getAdNetworkParams() = adNetworkParams

    override fun createAdObject(): Any? {
        return when (adNetworkParams.getAdInfo().getMediationSdk()) {
            AdSdk.MAX,
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            AdSdk.GRAVITE,
            -> {
                VungleAdLoader.findAdObject(
                    adNetworkParams.getAdObject(),
                    AdFormat.INTERSTITIAL,
                    AdObjectType.VUNGLE_INTERSTITIAL_OBJECT
                )
            }

            AdSdk.IRONSOURCE -> {
                resolveIronSourceObject()
            }

            else -> {
                adNetworkParams.getAdObject()
            }
        }
    }

    /**
     * A null or empty cache goes straight to a rebuild. A cache miss for the placement ID also
     * rebuilds, and if that rebuild yields null, the method rebuilds a second time.
     */
    private fun resolveIronSourceObject(): Any? {
        val interstitialMap = AdNetworkWrapper.getPlacementAds()

        if (interstitialMap != null && interstitialMap.isNotEmpty()) {
            (interstitialMap[adNetworkParams.getAdInfo().getPlacementId()] ?: resolveVungleObject())?.let { return it }
        }
        return resolveVungleObject()
    }

    /**
     * Returns null when there is no ad object or either reflective lookup fails. On success it
     * replaces the shared cache with the "mPlacementToInterstitialAd" map, or the listener map
     * when that one is null or empty. It then returns the placement's entry, or the raw ad object
     * when the placement is missing.
     */
    private fun resolveVungleObject(): Any? {
        val adUnitAdapters = adNetworkParams.getAdObject()
            ?.let { ObjectFieldFinder.find(it, "Vungle", 4) }
            ?.let { ReflectionUtils2.getInstanceValue(it.value, "mAdUnitAdapters", Map::class.java) }
            ?: return null

        AdNetworkWrapper.setPlacementAds(
            getInterstitialField(adUnitAdapters, "mPlacementToInterstitialAd").let {
                if (it.isNullOrEmpty())
                    getInterstitialField(adUnitAdapters, "mInterstitialPlacementToListenerMap")
                else it
            }
        )

        return AdNetworkWrapper.getPlacementAds()
            ?.get(adNetworkParams.getAdInfo().getPlacementId()) ?: adNetworkParams.getAdObject()
    }


    /**
     * Returns null when the adapter map has no interstitial entry. Otherwise it searches that
     * entry for a Map field named key.
     */
    private fun getInterstitialField(map: Map<*, *>, key: String): Map<*, *>? {
        return ReflectionUtils2.findFieldValue(
            map[IronSource.AD_UNIT.INTERSTITIAL] ?: return null,
            key,
            1,
            Map::class.java
        )
    }


    override fun createAdapter() = InterstitialAdapterFactory().createAdapter(adNetworkParams)

    /**
     * No listener is built for this ad object.
     */
    override fun createListener(): Nothing? {
        return null
    }
}
