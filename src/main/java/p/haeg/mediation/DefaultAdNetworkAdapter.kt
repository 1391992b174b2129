/*
 * Returns the ad object for an ad session, choosing the lookup by the mediator SDK in the
 * session's mediator data. For the first group of mediators it searches the ad view by reflection
 * for a Moloco FullscreenAd. For ironSource and LevelPlay it either matches LevelPlay ad server
 * data against the session's ids or reflects an AdData out of the config manager's ad object. Both
 * of those paths may set the payload and the shown flag on the session. Other mediators get the
 * session's ad view.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.moloco.sdk.publisher.FullscreenAd

class DefaultAdNetworkAdapter(private val adNetworkParams: AdSession) : AdNetworkWrapper() {

    /**
     * A null identifier matches only an id that is also null.
     */
    private fun isCorrectAdData(adDataIdentification: String?): Boolean {
        return adDataIdentification == adNetworkParams.mediatorData.getAdUnitId()
                || adDataIdentification == adNetworkParams.mediatorData.getPlacementId()
    }

    override fun createAdapter(): AdapterWrapper {
        return AdInfoBuilder().createAdapter(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.getMediatorSdk()) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> getMolocoAd()
            AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> getLevelPlayAd()
            else -> adNetworkParams.getAdView()
        }
    }

    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    override fun createListener(): Nothing? {
        return null
    }

    private fun getLevelPlayAd(): Any? {
        with(adNetworkParams) {
            return if (LevelPlayAdHelper.isLevelPlayInterstitial(getAdView())) {
                requestAdUnitId()
            } else {
                getIronSourceAdData()
            }
        }
    }

    private fun getMolocoAd(): Any? {
        // Returning here keeps FullscreenAd::class below from being touched when the Moloco class
        // is not on the classpath.
        if (!ClassChecker.isClassAvailable("com.moloco.sdk.publisher.FullscreenAd")) return null


        // The last argument comes from the configured Moloco interstitial adapter and is 0 when
        // that adapter is not an AdObjectWrapper. When nothing is found, the ad view is returned
        // instead.
        return AdConfigManager.getInstance().getAdapter(
            AdSdk.MOLOCO, AdFormat.INTERSTITIAL
        ).let { adapter ->
            ReflectionUtils.findObject(
                AdObjectType.MOLOCO_INTERSTITIAL_OBJECT,
                FullscreenAd::class.java,
                adNetworkParams.getAdView(),
                (adapter as? AdObjectWrapper)?.objConfig?.md ?: 0
            ) ?: adNetworkParams.getAdView()
        }

    }

    /**
     * The block ends in null, so the result carries no ad object. Its work is to mark the session
     * shown with the matching server data as payload. When no adUnitId entry passes
     * isCorrectAdData, it marks the session not shown with a null payload.
     */
    private fun requestAdUnitId(): Any? {
        return with(adNetworkParams) {
            JsonUtils.runSafely {
                val adServerData = LevelPlayAdHelper.findAdServerData(
                    getAdView(), "adUnitId"
                ) {
                    isCorrectAdData(it)
                }

                adServerData?.let {
                    setShown(true)
                    setAdPayload(it)
                } ?: setShown(false).also {
                    setAdPayload(null)
                }

                null
            }
        }
    }


    private fun getIronSourceAdData(): Any? {
        with(adNetworkParams) {
            // Without the ironSource AdData class, the ad view is returned unchanged.
            if (!ClassChecker.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) return getAdView()

            val adData = ReflectionUtils.findObject(
                AdObjectType.MOLOCO_INTERSTITIAL_LEVELPLAY_OBJECT,
                AdData::class.java,
                AdConfigManager.getInstance().getAdObject(),
                3
            )

            // The session changes only when server data was found; otherwise its earlier payload
            // and shown flag stay.
            adData?.serverData?.let {
                setShown(true)
                setAdPayload(it)
            }
            return getAdView()
        }
    }
}
