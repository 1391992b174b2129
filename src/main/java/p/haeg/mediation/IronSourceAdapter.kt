/*
 * Chooses the IronSource ad object according to the mediation SDK in use. Under MAX, the bid
 * response becomes the session payload and the ad view is returned. IronSource and LevelPlay
 * either read LevelPlay ad server data or reach into the IronSource demand-source map by
 * reflection. Any other SDK gets the ad view itself. The MAX and LevelPlay paths mark the session
 * as shown or not shown as a side effect.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

class IronSourceAdapter(
    override val adNetworkParams: AdSession
) : AdNetworkWrapper() {

    fun isCorrectAdData(adDataIdentification: String?): Boolean {
        // For instanceId "7" the only accepted value is "IronSource_7".
        return adDataIdentification == "IronSource_${adNetworkParams.mediatorData.instanceId}"
    }

    override fun createAdapter(): AdNetworkAdapter {
        return IronSourceAdapterFactory().create(adNetworkParams)
    }

    override fun createListener(): Nothing? {
        return null
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.mediationSdk) {
            AdSdk.MAX -> resolveMaxAd()

            AdSdk.IRONSOURCE -> resolveIronSourceAdObject()

            AdSdk.LEVELPLAY -> resolveIronSourceAdObject()

            else -> adNetworkParams.adView
        }
    }

    private fun resolveIronSourceAdObject(): Any? {
        return if (LevelPlayAdHelper.isLevelPlayInterstitial(adNetworkParams.adView)) {
            // This path yields null as the ad object; its effect is on the session's shown flag
            // and payload.
            fetchDemandSource()
        } else {
            findIronSourceAd()
        }
    }

    private fun fetchDemandSource(): Any? {
        return ThreadRunner.runSafely {
            // Searches the ad view for data under demandSourceName and keeps only entries that
            // isCorrectAdData accepts.
            LevelPlayAdHelper.findAdServerData(
                adNetworkParams.adView,
                "demandSourceName",
                isCorrectAdData = ::isCorrectAdData
            )?.let { adData ->
                adNetworkParams.setShown(true)
                adNetworkParams.setAdPayload(adData)
            } ?: run {
                adNetworkParams.setShown(false)
                adNetworkParams.setAdPayload(null)
            }
            null
        }
    }

    private fun findIronSourceAd(): Any? {
        // sharedParams is tried first with the bare instanceId; on a miss, the lookup falls back
        // to reflection on the ad view.
        return sharedParams?.get(adNetworkParams.mediatorData.instanceId)
            ?: adNetworkParams.adView?.let {
                ReflectionUtils.findInner(it, "IronSource", max = 4)
            }?.let {
                // Reads the mDemandSourceToISAd field of the found IronSource object as a Map.
                ReflectionFieldUtils.getField(it.instance, "mDemandSourceToISAd", 0, Map::class.java)
            }?.let { isObject ->
                ThreadRunner.runSafely {
                    @Suppress("UNCHECKED_CAST")
                    sharedParams = isObject as Map<String, Any?>
                    // Uses the same "IronSource_<instanceId>" key format that isCorrectAdData
                    // matches.
                    isObject["IronSource_${adNetworkParams.mediatorData.instanceId}"]
                }
            }
    }

    private fun resolveMaxAd(): Any? {
        // Whether or not a bid response exists, the ad view is returned; only the shown flag and
        // payload differ.
        MaxAdHelper.getBidResponse(adNetworkParams.adView)?.let {
            adNetworkParams.setShown(true)
            adNetworkParams.setAdPayload(it)
        } ?: run {
            adNetworkParams.setShown(false)
            adNetworkParams.setAdPayload(null)
        }
        return adNetworkParams.adView
    }

}
