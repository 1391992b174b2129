package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Context wrapper that reconciles incoming ad objects, payloads, and adapters for an ad network.
 *
 * @property adNetworkParams Ad session containing metadata about the ad network interaction.
 */
internal class AdNetworkSession(
    private val adNetworkParams: AdSession
) : AdNetworkWrapper() {

    /**
     * Declared above init, so it is already assigned when init calls getAdapter, which reaches
     * createAdapter.
     */
    private var adapter2: AdDataSource? = AdNetworkSelector()

    init {
        getAdapter()
    }

    /**
     * Creates the first-stage adapter via the configured data source.
     */
    override fun createAdapter(): AdListener3? {
        return adapter2?.createAdapter(adNetworkParams)
    }

    /**
     * Resolves (and normalizes) the ad object tied to this session.
     */
    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.adSdk) {
            // Only MAX resolves a bid response and updates the session payload. Other SDKs return
            // the view and leave the payload untouched.
            AdSdk.MAX -> resolveAdResponse()
            else -> adNetworkParams.adView
        }
    }

    /**
     * Provides access to the session describing the ad interaction.
     */
    override fun getAdNetworkParams(): AdSession {
        return adNetworkParams
    }

    /**
     * Returns the adapter-specific identifier for the resolved creative.
     */
    override fun getAdDataId(): String? {
        return adapter2?.getAdDataId()
    }

    /**
     * First-stage selectors do not supply listeners.
     */
    override fun createListener(): Nothing? {
        return null
    }

    /**
     * Surfaces readiness through the currently configured adapter.
     */
    override fun isAdReady(): Boolean {
        return adapter2?.isAdReady() ?: false
    }

    /**
     * Releases handler resources.
     */
    override fun release() {
        adapter2?.release()
        // Cleared so later calls return null or false instead of reaching a released source.
        adapter2 = null
        super.release()
    }

    /**
     * Looks up the bid response of the ad view and stores it on the session.
     *
     * @return The ad object containing the bid response
     */
    private fun resolveAdResponse(): Any? {
        val bidResponse = MaxBidResponseResolver.getBidResponse(adNetworkParams.adView)
        // The shown flag and the payload are always set together. A missing response clears both,
        // so an earlier payload does not linger.
        if (bidResponse != null) {
            adNetworkParams.setShown(true)
            adNetworkParams.setAdPayload(bidResponse)
        } else {
            adNetworkParams.setShown(false)
            adNetworkParams.setAdPayload(null)
        }
        return adNetworkParams.adView
    }
}
