/*
 * Finds the interstitial ad object for one mediated session and picks the lookup method from the
 * mediation SDK the session reports. createAdObject sends MAX, ADMOST and GRAVITE to a reflective
 * search for a Google InterstitialAd, and MESON to a search for an AdManagerInterstitialAd.
 * IRONSOURCE and LEVELPLAY go through a walk of IronSource adapter maps, or store bidding data on
 * the session. Any other SDK gets the session's adView. Ad maps found by reflection are stored in
 * sharedParams under ad unit ids, and later lookups read that map first.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.IronSource

class InterstitialAdHandler(private val adNetworkParams: AdSession) : AdNetworkWrapper() {

    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    /**
     * Either the primary or the secondary ad unit id counts as a match. Because Kotlin == is
     * null-aware, a null argument matches when either id is also null.
     */
    private fun isCorrectAdData(adDataIdentification: String?): Boolean {
        // The ad data belongs to this network when it matches one of the mediator's ids
        return adDataIdentification == adNetworkParams.mediatorData.adUnitId ||
                adDataIdentification == adNetworkParams.mediatorData.secondaryAdUnitId
    }

    override fun createAdapter(): InterstitialAdapter {
        return InterstitialAdapter(adNetworkParams)
    }

    /**
     * Reads a Map field from the adapter through reflection (instance 2) and passes it to
     * cacheAdMap. The result is therefore this unit's cached entry or the session's adView. It is
     * null only when no Map field is found.
     */
    private fun extractAdFromAdapter(adapter: Any?): Any? {
        val adMap: Map<*, *>? = ReflectionUtils2.getField(
            source = adapter,
            fieldName = "mAdUnitIdToListener",
            instance = 2,
            expectedType = Map::class.java
        )
        adMap?.let {
            return cacheAdMap(it)
        }
        return null
    }

    /**
     * Its effect is on the session: non-null data sets shown to true and becomes the payload,
     * while null clears the payload and sets shown to false. The lambda always ends in null, so
     * the data never reaches callers through the return value.
     */
    private fun wrapBiddingData(biddingData: Any?): Any? {
        return JsonUtils.runSafely {
            biddingData?.let {
                adNetworkParams.setShown(true)
                adNetworkParams.setAdPayload(it)
            } ?: run {
                adNetworkParams.setShown(false)
                adNetworkParams.setAdPayload(null)
            }
            null
        }
    }

    /**
     * Checks the sharedParams entry for the primary ad unit id first. If there is none, it finds
     * the AdMob adapter holder in the view (depth 8), then takes the interstitial adapter from its
     * mAdUnitAdapters map and reads that adapter's mAdUnitIdToAd map. A non-empty map is cached
     * and its result returned. An empty map, or a null result, falls back to the
     * mAdUnitIdToListener map.
     */
    private fun findAdObject(adView: Any?): Any? {
        sharedParams?.get(adNetworkParams.mediatorData.adUnitId)?.let {
            return it
        }
        adView?.let {
            ReflectionUtils.findAdapterHolder(it, "AdMob", 8)
                ?.let { dataHolder ->
                    val adUnitAdapters =
                        ReflectionUtils2.getField(
                            source = dataHolder.getAdapter(),
                            fieldName = "mAdUnitAdapters",
                            expectedType = Map::class.java
                        ) as? Map<*, *>

                    adUnitAdapters?.get(IronSource.AD_UNIT.INTERSTITIAL)?.let { adapter ->
                        val adMap =
                            ReflectionUtils2.getField(
                                source = adapter,
                                fieldName = "mAdUnitIdToAd",
                                instance = 2,
                                expectedType = Map::class.java
                            ) as? Map<*, *>

                        adMap?.takeIf { it.isNotEmpty() }?.let { notEmptyAdMap ->
                            cacheAdMap(notEmptyAdMap)?.let {
                                return it
                            }
                        }

                        return extractAdFromAdapter(adapter)
                    }
                }
        }
        return null
    }

    /**
     * Replaces sharedParams with the given map, even when it is null. It then returns this unit's
     * entry through cachedAdObject, or the session's adView when the map has no entry for the
     * primary ad unit id.
     */
    private fun cacheAdMap(adMap: Map<*, *>?): Any? {
        sharedParams = adMap as Map<String, Any>?

        cachedAdObject?.let {
            return it
        } ?: run {
            return adNetworkParams.adView
        }
    }

    /**
     * Read fresh from sharedParams on each access. When the LevelPlay version is supported, the
     * entry is unwrapped through getWeakAdData; otherwise the raw map value is returned.
     */
    private val cachedAdObject: Any?
        get() {
            return if (LevelPlayAdHelper.isLevelPlayVersionSupported) {
                LevelPlayAdHelper.getWeakAdData(sharedParams?.get(adNetworkParams.mediatorData.adUnitId))
            } else {
                sharedParams?.get(
                    adNetworkParams.mediatorData.adUnitId
                )
            }
        }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.mediationSdk) {
            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> getGamInterstitial()
            AdSdk.MESON -> findAdManagerAd()
            AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> findIronSourceAd()
            else -> adNetworkParams.adView
        }
    }

    /**
     * With a supported LevelPlay version, the ad is resolved from the view for AdMob and then
     * searched as in findAdObject. Otherwise a ready session has two cases. A bidding LevelPlay
     * interstitial gives server data found under "zoneId" whose value matches one of the ad unit
     * ids. A bidding instance for the primary id gives its server data. Both go through
     * wrapBiddingData, so they return null and leave the data on the session. A session that is
     * not ready is searched directly with findAdObject.
     */
    private fun findIronSourceAd(): Any? {
        val adView = adNetworkParams.adView
        return if (LevelPlayAdHelper.isLevelPlayVersionSupported) {
            findAdObject(LevelPlayAdHelper.resolveAdForSdk(adView, AdSdk.ADMOB))
        } else {
            if (adNetworkParams.isReady) {
                if (LevelPlayAdHelper.isLevelPlayInterstitial(adView)
                    && LevelPlayAdHelper.isBiddingAd(adView)
                ) {
                    wrapBiddingData(
                        LevelPlayAdHelper.findServerDataByConfig(
                            adView,
                            "zoneId"
                        ) { isCorrectAdData(it) }
                    )
                } else {
                    if (LevelPlayAdHelper.isBiddingInstance(adView, adNetworkParams.mediatorData.adUnitId)) {
                        wrapBiddingData(
                            LevelPlayAdHelper.getServerData(
                                adView
                            )
                        )
                    } else {
                        null
                    }
                }
            } else {
                findAdObject(adView)
            }
        }
    }

    /**
     * Looked up again on every access. It is null when the registered adapter is missing or is not
     * a GamInterstitialAdapter.
     */
    private val gamInterstitialAdapter: GamInterstitialAdapter?
        get() = AdConfigManager.getInstance().getAdapter(AdSdk.GAM, AdFormat.INTERSTITIAL) as? GamInterstitialAdapter

    private fun findAdManagerAd(): Any? {
        // Checking the class by name first keeps the AdManagerInterstitialAd class literal from
        // being resolved when the Google ads library is absent at runtime, where loading it would
        // throw.
        return if (ClassChecker.isClassAvailable("com.google.android.gms.ads.admanager.AdManagerInterstitialAd")) {
            ReflectionUtils.findAdObject(
                AdManagerInterstitialAd::class.java,
                adNetworkParams.adView,
                3
            )
        } else {
            null
        }
    }

    private fun getGamInterstitial(): Any? {
        // Uses the same guard as findAdManagerAd, but falls back to adView instead of null. The md
        // value comes from the adapter's config details and is null when no GAM adapter is
        // registered.
        return if (ClassChecker.isClassAvailable("com.google.android.gms.ads.interstitial.InterstitialAd")) {
            ReflectionUtils.findAdObject(
                AdObjectType.GAM_INTERSTITIAL_OBJECT,
                InterstitialAd::class.java,
                adNetworkParams.adView,
                gamInterstitialAdapter?.getConfigDetails()?.getMd()
            )
        } else {
            adNetworkParams.adView
        }
    }

    /**
     * No listener is attached for this format, so callers get null.
     */
    override fun createListener(): Nothing? {
        return null
    }

}
