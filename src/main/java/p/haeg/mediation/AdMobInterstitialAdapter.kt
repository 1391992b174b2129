/*
 * Works out which object stands for an AdMob interstitial in a session, picking a path by the
 * mediating SDK recorded in the session. For MAX, ADMOST and GRAVITE it builds an interstitial
 * object by reflection. For IronSource and LevelPlay it reads the mediator's internal adapter maps
 * by reflection, or records bidding server data on the session. Any other SDK gets the session's
 * ad view back. Maps found by reflection are cached in AdDataStore.sharedParams and looked up by
 * the session's ad unit id, so one successful lookup serves later ones.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.IronSource

internal class AdMobInterstitialAdapter(override val adNetworkParams: AdSession): AdNetworkAdapter2() {


    /**
     * The result depends only on mediatorData.networkSdk; an SDK not listed falls through to the
     * raw ad view.
     */
    override fun createAdObject(): Any? {
        return adNetworkParams.mediatorData.networkSdk.let { sdk ->
            when (sdk) {
                AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                    createInterstitialObject()
                }
                AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> {
                    resolveBiddingAd()
                }
                else -> {
                    adNetworkParams.adView
                }
            }
        }
    }

    override fun createAdapter(): AdAdapter {
        return AdapterFactory4().createAdapter(adNetworkParams)
    }

    override fun createListener() = null

    /**
     * There are three paths. With a supported LevelPlay version the helper resolves the ad and
     * findAdObject searches it. Otherwise, once the session is ready, the ad view is checked for
     * bidding data, which is stored on the session, and null is returned. Before the session is
     * ready, the ad view itself is searched.
     */
    private fun resolveBiddingAd(): Any? {
        if (LevelPlayAdHelper.isLevelPlayVersionSupported()) {
            return findAdObject(LevelPlayAdHelper.resolveAdForSdk(adNetworkParams.adView, AdSdk.ADMOB))
        } else if (adNetworkParams.isReady) {
            with(adNetworkParams.adView) {
                when {
                    // Interstitial bidding ads are matched on their "zoneId" config entry through
                    // isCorrectAdData. Bidding instances for this ad unit id read their server
                    // data directly. Neither branch returns an ad object.
                    LevelPlayAdHelper.isLevelPlayInterstitial(this) && LevelPlayAdHelper.isBiddingAd(this) -> {
                        return handleBiddingData(LevelPlayAdHelper.findServerDataByConfig(this, "zoneId") { adDataIdentification ->
                            isCorrectAdData(adDataIdentification)
                        })
                    }
                    LevelPlayAdHelper.isBiddingInstance(this, adNetworkParams.mediatorData.adUnitId) -> {
                        return handleBiddingData(LevelPlayAdHelper.getServerData(this))
                    }
                    else -> {
                        return null
                    }
                }
            }
        } else {
            return findAdObject(adNetworkParams.adView)
        }
    }

    /**
     * A match on either the ad unit id or the ad unit name counts, so both naming schemes are
     * accepted.
     */
    private fun isCorrectAdData(adDataIdentification: String?): Boolean {
        return adDataIdentification == adNetworkParams.mediatorData.adUnitId || adDataIdentification == adNetworkParams.mediatorData.adUnitName
    }

    /**
     * Non-null data marks the session shown and keeps the payload; null data clears both, so stale
     * bidding data never survives. The block itself evaluates to null.
     */
    private fun handleBiddingData(biddingData: Any?): Any? {
        return ThreadRunner.runSafely {
            if (biddingData != null) {
                adNetworkParams.shown = true
                adNetworkParams.adPayload = biddingData
            } else {
                adNetworkParams.shown = false
                adNetworkParams.adPayload = null
            }
            null
        }
    }

    private fun createInterstitialObject(): Any? {
        if (ClassUtils.isClassPresent("com.google.android.gms.ads.interstitial.InterstitialAd")) {
            // The extra config argument falls back to 0 when no AdMob interstitial config is
            // registered.
            return ReflectionHelper.createObject(
                AdObjectType.ADMOB_INTERSTITIAL_OBJECT,
                InterstitialAd::class.java,
                adNetworkParams.adView,
                adMobConfig?.interstitialDetails?.md ?: 0,
            )
        } else {
            // Without the AdMob class on the classpath, the plain ad view is used instead.
            return adNetworkParams.adView
        }
    }

    /**
     * Reads the adapter's "mAdUnitIdToListener" map and caches it like an ad map; yields null when
     * that field can't be read.
     */
    private fun findListenerFromAdapter(adapter: Any?): Any? {
        return ReflectionFieldUtils.getField(adapter, "mAdUnitIdToListener", 2, Map::class.java)?.let {
            storeAdDataAndResolve(it)
        }
    }

    /**
     * A cached entry for this ad unit id wins and skips reflection entirely. Otherwise it walks
     * holder, then its "mAdUnitAdapters" map, then the interstitial adapter, then that adapter's
     * "mAdUnitIdToAd" map. The holder argument defaults to 8 from the native details.
     */
    private fun findAdObject(ad: Any?): Any? {
        if (AdDataStore.sharedParams != null) {
            storedAdData?.let { return it }
        }
        return if (ad != null) {
            ReflectionHelper.getHolder(
                ad,
                "AdMob",
                adMobConfig?.nativeDetails?.md ?: 8,
            )?.let { dynamicAdHolder ->
                ReflectionFieldUtils.getField(
                    dynamicAdHolder.adapter,
                    "mAdUnitAdapters",
                    Map::class.java
                )?.get(IronSource.AD_UNIT.INTERSTITIAL)?.let { adapter ->
                    ReflectionFieldUtils.getField(
                        adapter, "mAdUnitIdToAd", 2, Map::class.java
                    )?.let {
                        // An empty ad map counts as absent, so the listener map is tried instead.
                        if (it.isNotEmpty()) it else null
                    }?.let { map ->
                        storeAdDataAndResolve(
                            map
                        )
                    } ?: findListenerFromAdapter(adapter)
                }
            }
        } else {
            null
        }
    }

    /**
     * Each call replaces the shared cache, and null data clears it. It returns this ad unit's
     * cached entry, or the ad view when there is none.
     */
    private fun storeAdDataAndResolve(data: Map<*, *>?): Any? {
        AdDataStore.sharedParams = data as? Map<String, Any?>
        return storedAdData ?: adNetworkParams.adView
    }

    /**
     * Entries are keyed by the session's ad unit id; with a supported LevelPlay version the entry
     * is passed through getWeakAdData first.
     */
    private val storedAdData
        get() = if (LevelPlayAdHelper.isLevelPlayVersionSupported()){
            LevelPlayAdHelper.getWeakAdData(AdDataStore.sharedParams?.get(adNetworkParams.mediatorData.adUnitId))
        } else {
            AdDataStore.sharedParams?.get(adNetworkParams.mediatorData.adUnitId)
        }

    /**
     * Null when the registered AdMob interstitial config is missing or is not an AdMobConfig.
     */
    private val adMobConfig: AdMobConfig?
        get() = ConfigRepository.getInstance().getAdapter(AdSdk.ADMOB, AdFormat.INTERSTITIAL) as? AdMobConfig
}
