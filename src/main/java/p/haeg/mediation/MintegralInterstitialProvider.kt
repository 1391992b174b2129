/*
 * Builds the Mintegral interstitial object that a mediation session wraps, and chooses how to
 * reach it from the mediation SDK the session reports. For AdMob/GAM, Meson and
 * MAX/AdMost/Gravite, it first checks that a known Mintegral or adapter class is present, then
 * asks ReflectionUtils to pull an instance of that class out of the session's ad view. For
 * IronSource/LevelPlay, it digs the handler out of the Mintegral adapter's placement maps. A
 * handler found there is cached in shared params under the ad unit name, and findAd checks that
 * cache before any reflection. The direct class checks return null when their class is missing,
 * while SDKs not listed get the ad view itself.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.ads.mediation.mintegral.mediation.MintegralInterstitialAd
import com.ironsource.mediationsdk.AbstractAdapter
import com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative
import com.mbridge.msdk.foundation.entity.CampaignEx
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler

/**
 * Provider for Mintegral interstitial ad wrapper.
 */
class MintegralInterstitialProvider(
    private val adNetworkParams: AdSession
) : AdNetworkWrapper() {

    override fun getAdNetworkParams(): AdSession = adNetworkParams

    override fun createAdapter(): MintegralAdapter = MintegralAdapter(getAdNetworkParams())

    override fun createAdObject(): Any? {
        // The session's mediation SDK picks the path; for example, a MAX session goes to
        // getInterstitialVideoHandler, and an SDK not named here gets the raw ad view.
        return when (getAdNetworkParams().mediatorData.getAdSdk()) {
            AdSdk.ADMOB, AdSdk.GAM -> getAdMobInterstitialAd()
            AdSdk.MESON -> getBidInterstitialHandler()
            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> getInterstitialVideoHandler()
            AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> getLevelPlayAd()
            else -> getAdNetworkParams().getAdView()
        }
    }

    override fun createListener(): Any? = null

    /**
     * The custom Mintegral adapter class is tried before the Google mediation adapter class, so
     * when both are present only the first is searched; the last argument is passed as the search
     * depth.
     */
    private fun getAdMobInterstitialAd(): Any? {
        return when {
            ClassUtils.isClassAvailable("com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative") -> {
                ReflectionUtils.createObject(
                    AdObjectType.MINTEGRAL_ADMOB_INTERSTITIAL_OBJECT,
                    MBridgeCustomAdapterInterstitialVideoNative::class.java,
                    getAdNetworkParams().getAdView(),
                    6
                )
            }

            ClassUtils.isClassAvailable("com.google.ads.mediation.mintegral.mediation.MintegralInterstitialAd") -> {
                ReflectionUtils.createObject(
                    AdObjectType.MINTEGRAL_ADMOB_INTERSTITIAL_OBJECT,
                    MintegralInterstitialAd::class.java,
                    getAdNetworkParams().getAdView(),
                    9
                )
            }

            else -> null
        }
    }

    /**
     * The depth comes from the Mintegral interstitial config, so this path also depends on
     * getMintegralConfig's cast succeeding.
     */
    private fun getInterstitialVideoHandler(): Any? {
        return if (ClassUtils.isClassAvailable("com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler")) {
            ReflectionUtils.createObject(
                AdObjectType.MINTEGRAL_INTERSTITIAL_VIDEO_HANDLER,
                MBInterstitialVideoHandler::class.java,
                getAdNetworkParams().getAdView(),
                getMintegralConfig().getDetails().getMd()
            )
        } else {
            null
        }
    }

    private fun getBidInterstitialHandler(): Any? {
        return if (ClassUtils.isClassAvailable("com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler")) {
            // Uses the createObject overload without an AdObjectType, with a fixed depth of 3.
            ReflectionUtils.createObject(
                MBBidInterstitialVideoHandler::class.java,
                getAdNetworkParams().getAdView(),
                3
            )
        } else {
            null
        }
    }

    private fun getLevelPlayAd(): Any? {
        // There are three cases. A supported LevelPlay version resolves the Mintegral ad through
        // LevelPlayAdHelper before findAd. Otherwise, a LevelPlay interstitial view is searched
        // directly for a CampaignEx. Anything else goes through findAd with the raw ad view.
        val ad = if (LevelPlayAdHelper.isLevelPlayVersionSupported()) {
            findAd(
                LevelPlayAdHelper.resolveAdForSdk(
                    getAdNetworkParams().getAdView(),
                    AdSdk.MINTEGRAL
                )
            )
        } else {
            if (LevelPlayAdHelper.isLevelPlayInterstitial(getAdNetworkParams().getAdView())) {
                getLevelPlayCampaign()
            } else {
                findAd(getAdNetworkParams().getAdView())
            }
        }
        return ad
    }

    private fun getLevelPlayCampaign(): CampaignEx? {
        return if (ClassUtils.isClassAvailable("com.mbridge.msdk.foundation.entity.CampaignEx")) {
            // When the config has no LevelPlay details, or they carry no depth value, a depth of
            // 14 is used.
            ReflectionUtils.createObject(
                AdObjectType.MINTEGRAL_INTERSTITIAL_LEVELPLAY_OBJECT,
                CampaignEx::class.java,
                getAdNetworkParams().getAdView(),
                getMintegralConfig().getLevelPlayDetails()?.getMd() ?: 14
            )
        } else {
            null
        }
    }

    /**
     * Resolves the handler behind an IronSource/LevelPlay Mintegral adapter in this order: the
     * cached handler; then the bid-handler class check, which returns ad unchanged when the class
     * is absent; then the adapter holder found from ad, giving null if ad is null or no holder is
     * found; then the interstitial placement map; and last the rewarded listener map.
     */
    fun findAd(ad: Any?): Any? {
        // A handler cached for this ad unit wins over a new reflection lookup
        getSharedParams()?.get(getAdNetworkParams().mediatorData.getAdUnitName())?.let {
            return it
        }
        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler")) {
            return ad
        }
        val reflectionResult = ad?.let {
            ReflectionUtils.findAdapterHolder<AbstractAdapter>(it, "Mintegral", 4)
        } ?: return null
        val dataMap = ReflectionFieldUtils.getFieldValue<Map<*, *>>(
            obj = reflectionResult.getAdapter(),
            name = "mInterstitialPlacementIdToHandler",
            depth = 4,
            valueType = Map::class.java
        )
        // A non-empty map yields its first handler. An empty map, or a first-handler result of
        // null, falls to the rewarded listener map. If that too gives null, the same lookup runs
        // once more below, so both a null map and an exhausted map end in findRewardedListener.
        dataMap?.let {
            (dataMap.takeIf { it.isNotEmpty() }?.let { getFirstHandler(it) }
                ?: findRewardedListener(reflectionResult))?.let {
                return it
            }
        }
        return findRewardedListener(reflectionResult)
    }

    /**
     * Takes the first value in the map's iteration order and stores it as a one-entry shared map
     * keyed by ad unit name. For example, {"p1"→h1, "p2"→h2} with unit "u" stores {"u"→h1} and
     * returns h1. If the first value is null or the session has no ad unit name, nothing is stored
     * and the ad view is returned instead.
     */
    private fun getFirstHandler(dataMap: Map<*, *>): Any? = dataMap.values.firstOrNull()?.let { handler ->
        getAdNetworkParams().mediatorData.getAdUnitName()?.let { key ->
            setSharedParams(mapOf(key to handler))
            handler
        }
    } ?: getAdNetworkParams().getAdView()

    /**
     * Applies the same first-entry rule to the rewarded-video listener map, read on the adapter at
     * depth 0; a field that cannot be read gives null.
     */
    private fun findRewardedListener(reflectionResult: AdMobAdapterHolder<AbstractAdapter>): Any? {
        val dataMap = ReflectionFieldUtils.getFieldValue<Map<*, *>>(
            obj = reflectionResult.getAdapter(),
            name = "mRewardedVideoPlacementIdToSmashListener",
            depth = 0,
            valueType = Map::class.java
        )
        return dataMap?.let { getFirstHandler(it) }
    }

    /**
     * A hard cast: if the config registered for Mintegral interstitials is null or of another
     * type, this throws instead of returning null.
     */
    private fun getMintegralConfig(): MintegralAdConfig =
        AdConfigManager.getInstance().getAdapter(
            AdSdk.MINTEGRAL,
            AdFormat.INTERSTITIAL
        ) as MintegralAdConfig
}
