/*
 * Locates the InMobi interstitial object behind a mediated session, choosing the lookup by the
 * mediating SDK. createAdObject sends MESON, MAX, ADMOST and GRAVITE to a one-step reference-id
 * extraction, and ADMOB and GAM to a two-step extraction through an InterstitialAdEventListener.
 * IRONSOURCE goes to a path that checks shared params first and then walks IronSource internals by
 * reflection, and other SDKs get the ad view itself. Extraction depths come from the InMobi
 * interstitial config returned by getInMobiSdkAdapter.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.IronSource

class InMobiInterstitialAdapter(
    override val adNetworkParams: AdSession
) : AdNetworkWrapper() {

    /**
     * Stores the whole map as shared params before reading it, so a later resolveIronSourceAd call
     * can return from its shared-params shortcut. Returns the entry under mediatorData.key, or the
     * ad view when that entry is missing.
     */
    fun resolveAdFromData(data: Map<*, *>): Any? {
        setSharedParams(
            data as Map<String, Any?>
        )
        return (data[adNetworkParams.mediatorData.key]
            ?: adNetworkParams.adView)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.sdk) {
            AdSdk.MESON, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                resolveInterstitialObject()
            }
            AdSdk.ADMOB, AdSdk.GAM -> {
                resolveInterstitialListener()
            }
            AdSdk.IRONSOURCE -> {
                resolveIronSourceAd()
            }
            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun createAdapter(): InMobiAdapter {
        return InMobiAdapter(adNetworkParams)
    }

    /**
     * This wrapper supplies no listener of its own.
     */
    override fun createListener(): Void? {
        return null
    }

    /**
     * Returns null when no config is registered for INMOBI interstitials or it is not an
     * AdMobConfig2.
     */
    fun getInMobiSdkAdapter(): AdMobConfig2? {
        val adapter = AdConfigManager.getInstance().getAdapter(AdSdk.INMOBI, AdFormat.INTERSTITIAL)
        return adapter as? AdMobConfig2
    }

    /**
     * A non-null value already stored under mediatorData.key in shared params is returned without
     * any reflection.
     */
    fun resolveIronSourceAd(): Any? {
        getSharedParams()?.let { data ->
            data[adNetworkParams.mediatorData.key]?.takeIf { it != null }?.let {
                return it
            }
        }
        // Walks IronSource's interstitial adapter maps by reflection to find the InMobi ad
        adNetworkParams.adView?.let { view ->
            return ReflectionUtils.searchInStack(
                view, "InMobi", 4
            )?.foundObject()?.let { adTypeTracker ->
                ReflectionUtils2.getFieldValue(
                    adTypeTracker,
                    "mAdUnitAdapters",
                    MutableMap::class.java
                )?.let { adUnitAdapters ->
                    adUnitAdapters[IronSource.AD_UNIT.INTERSTITIAL]?.let { adapter ->
                        ReflectionUtils2.findFieldValue(
                            adapter,
                            "placementToInterstitialAd",
                            2,
                            MutableMap::class.java
                        )?.takeIf { it.isNotEmpty() }?.let { data ->
                            resolveAdFromData(data)?.let { return it }
                        }
                        // The listener map is tried only when the placement map is missing, empty
                        // or resolves to null.
                        ReflectionUtils2.findFieldValue(
                            adapter,
                            "interstitialPlacementToListenerMap",
                            0,
                            MutableMap::class.java
                        )?.takeIf { it.isNotEmpty() }?.let { data ->
                            return resolveAdFromData(data)
                        }
                        // When the InMobi ad-unit adapter exists but neither map yields anything,
                        // the ad view is returned; null comes only from a missing view, tracker,
                        // field or interstitial entry.
                        return adNetworkParams.adView
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns null when the InMobi SDK class is absent. An ad view that is already an
     * InMobiInterstitial is returned as is; otherwise the object is extracted by ref id, with
     * depth 0 when the config or its objConfig is missing.
     */
    fun resolveInterstitialObject(): Any? {
        return if (ClassUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")) {
            if (adNetworkParams.adView is InMobiInterstitial) {
                adNetworkParams.adView
            } else {
                ReflectionUtils.extractByRefId(
                    AdObjectType.INMOBI_INTERSTITIAL_OBJECT,
                    InMobiInterstitial::class.java,
                    adNetworkParams.adView,
                    this@InMobiInterstitialAdapter.getInMobiSdkAdapter()?.objConfig?.getMd() ?: 0
                )
            }
        } else null
    }

    /**
     * Two-stage lookup: first the InterstitialAdEventListener is extracted from the ad view using
     * the mObjConfig depth, then the InMobiInterstitial is extracted from that listener using the
     * objConfig depth. A missing config yields null rather than depth 0.
     */
    fun resolveInterstitialListener(): Any? {
        return if (
            ClassUtils.isClassAvailable("com.inmobi.ads.listeners.InterstitialAdEventListener")
            && ClassUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")
        ) {
            if (adNetworkParams.adView is InMobiInterstitial) {
                adNetworkParams.adView
            } else {
                val adapter = this@InMobiInterstitialAdapter.getInMobiSdkAdapter()
                if (adapter != null) {
                    ReflectionUtils.extractByRefId(
                        AdObjectType.INMOBI_INTERSTITIAL_OBJECT,
                        InMobiInterstitial::class.java,
                        ReflectionUtils.extractByRefId(
                            AdObjectType.INMOBI_INTERSTITIAL_MIDDLE_OBJECT,
                            InterstitialAdEventListener::class.java,
                            adNetworkParams.adView,
                            adapter.mObjConfig?.getMd() ?: 0
                        ),
                        adapter.objConfig?.getMd() ?: 0
                    )
                } else null
            }
        } else null
    }
}
