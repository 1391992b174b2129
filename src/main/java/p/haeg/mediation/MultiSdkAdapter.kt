/*
 * Wraps an ad session for several mediation SDKs and, while creating the ad object, looks up the
 * ad's server data and records it on the session through setShown and setAdPayload. IronSource and
 * LevelPlay sessions search the ad view by zone id or by instance id, MAX sessions read a bid
 * response, and other sessions pass the ad view through unchanged. Readiness, the adapter and the
 * data id all come from an AdDataSource, which release disposes.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

internal class MultiSdkAdapter(
    private val adNetworkParams: AdSession,
) : AdNetworkWrapper() {

    /**
     * Initialized above the init block, so it is already set when that block runs.
     */
    private var adDataSource: AdDataSource? = AdExtractorManager()

    init {
        // Resolves the adapter right away.
        adapter
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.mediatorSdk) {
            AdSdk.IRONSOURCE -> fetchAdSource()
            AdSdk.LEVELPLAY -> fetchAdSource() // LevelPlay uses same logic as IronSource
            AdSdk.MAX -> fetchFromMax()
            else -> adNetworkParams.adView
        }
    }

    private fun fetchAdSource(): Any? {
        // Interstitials are matched by zone id; other ads are matched by the instance id from the
        // mediator data.
        return if (LevelPlayAdHelper.isLevelPlayInterstitial(adNetworkParams.adView)) {
            fetchByZoneId()
        } else {
            fetchByCreativeId()
        }
    }

    private fun fetchFromMax(): Any? {
        MaxAdHelper.getBidResponse(adNetworkParams.adView)?.let {
            adNetworkParams.setShown(true)
            adNetworkParams.setAdPayload(it)
        } ?: run {
            adNetworkParams.setShown(false)
            adNetworkParams.setAdPayload(null)
        }
        return adNetworkParams.adView
    }

    private fun isCorrectAdData(adDataIdentification: String?): Boolean {
        // Serves as the filter for the zone id search, where a match on either the instance id or
        // the alternate instance id counts.
        return adDataIdentification == adNetworkParams.mediatorData.instanceId ||
                adDataIdentification == adNetworkParams.mediatorData.alternateInstanceId
    }

    private fun fetchByZoneId(): Any? {
        return ThreadRunner.runSafely block@{
            LevelPlayAdHelper.findAdServerData(
                adNetworkParams.adView,
                "zoneId",
                ::isCorrectAdData
            )?.let {
                adNetworkParams.setShown(true)
                adNetworkParams.setAdPayload(it)
            } ?: run {
                adNetworkParams.setShown(false)
                adNetworkParams.setAdPayload(null)
            }
            // The block yields null, so the found data reaches callers only through the session,
            // not as a return value.
            return@block null
        }
    }

    private fun fetchByCreativeId(): Any? {
        return ThreadRunner.runSafely block@{
            LevelPlayAdHelper.getServerDataByInstance(
                adNetworkParams.adView,
                adNetworkParams.mediatorData.instanceId
            )?.let {
                adNetworkParams.setShown(true)
                adNetworkParams.setAdPayload(it)
            } ?: run {
                adNetworkParams.setShown(false)
                adNetworkParams.setAdPayload(null)
            }
            return@block null
        }
    }

    override fun isAdReady(): Boolean {
        return adDataSource?.isReady() ?: false
    }

    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    override fun createAdapter(): AdListener3? {
        return adDataSource?.buildAdapter(adNetworkParams)
    }

    override fun getAdDataId(): String? {
        return adDataSource?.getDataId()
    }

    override fun release() {
        // Once the source is disposed and dropped, isAdReady gives false, and createAdapter and
        // getAdDataId give null.
        adDataSource?.dispose()
        adDataSource = null
        super.release()
    }

    override fun createListener(): Nothing? {
        return null
    }
}
