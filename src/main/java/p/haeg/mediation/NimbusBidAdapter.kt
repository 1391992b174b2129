package p.haeg.mediation

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

/**
 * Extracts ad data from an already fetched Nimbus bid.
 *
 * Exposes the bid's markup or VAST XML, its creative details and header bidding info.
 *
 * @property adNetworkParams Context holding the original bid response.
 */
class NimbusBidAdapter(private val adNetworkParams: AdSession) : AdListener4<InAppBidding> {

    private var fetchBidMarkup: String? = null
    private var vastXml: String? = null
    private var bidInfo: HeaderBiddingProperties? = null
    private var creativeId: String = ""
    private var adType = CreativeType.UNKNOWN

    private var adDataType = AdDataType.UNKNOWN

    private fun parseMarkup(fetchedBidData: String?) {
        if (fetchedBidData == null) return
        try {
            // A payload counts as VAST only if it starts with the XML declaration. Anything else,
            // including VAST without that prolog, is stored as MRAID markup.
            if (fetchedBidData.startsWith("<?xml")) {
                adDataType = AdDataType.VAST
                vastXml = fetchedBidData
            } else {
                adDataType = AdDataType.MRAID
                fetchBidMarkup = fetchedBidData
                // parseMarkup runs after fetchMarkup, so HTML here replaces the VIDEO or NORMAL
                // type that fetchMarkup derived from the bid.
                adType = CreativeType.HTML
            }
        } catch (e: Exception) {
            // No-op: parsing is best effort.
        }
    }

    /**
     * Ensures bid data is loaded by fetching it if necessary.
     */
    override fun ensureData(inAppBiddingWeakRef: WeakReference<InAppBidding>) {
        // Fetches at most once after a type is set, and later calls reuse the cached fields. A
        // missing response or null markup leaves the type UNKNOWN, so the next call fetches again.
        if (adDataType == AdDataType.UNKNOWN) {
            parseMarkup(fetchMarkup())
        }
    }

    /**
     * Returns header-bidding metadata for the fetched bid.
     */
    override fun getBidInfo(): HeaderBiddingProperties? {
        return bidInfo
    }

    /**
     * Retrieves the fetched bid and extracts the render markup (or VAST XML).
     */
    private fun fetchMarkup(): String? {
        return NimbusResponseResolver.getNimbusResponse(adNetworkParams)?.bid?.let { bid ->
            bid.crid?.let {
                // Keeps the CRID from the tag onward, tag included: "abc<crid>42" becomes
                // "<crid>42". Without the tag the whole value is used.
                val index = it.indexOf(TAG_CRID)
                creativeId = if (index >= 0) it.substring(index) else it
            }
            adType = if (bid.type == NIMBUS_TYPE_VIDEO) CreativeType.VIDEO else CreativeType.NORMAL

            // Create bid info with essential details
            bidInfo = HeaderBiddingProperties(
                networkPartnerName = bid.network,
                networkName = NETWORK_NAME,
                bidPriceUsd = bid.bid_in_cents.toDouble(),
                bidCurrency = BID_CURRENCY_ISO_CODE,
                creativeId = creativeId
            )
            bid.markup
        }
    }

    /**
     * Returns the creative type (VIDEO/HTML/NORMAL/UNKNOWN) derived from the bid.
     */
    fun getAdType(): CreativeType {
        return adType
    }

    /**
     * Returns the creative ID extracted from the Nimbus CRID or raw value.
     */
    fun getCreativeId(): String {
        return creativeId
    }

    /**
     * Provides no data object.
     */
    override fun getData(): Nothing? {
        return null
    }

    /**
     * Returns the bid markup (if available).
     */
    fun getMarkup(): String? {
        return fetchBidMarkup
    }


    /**
     * Returns the raw VAST XML payload, if present.
     */
    fun getVastXml(): String? {
        return vastXml
    }

    /**
     * Indicates whether the Nimbus bid resolved to VAST content.
     */
    fun isVast(): Boolean {
        return adDataType == AdDataType.VAST
    }

    private companion object {
        private const val TAG_CRID = "<crid>"
        private const val NIMBUS_TYPE_VIDEO = "video"
        private const val NETWORK_NAME = "nimbus"
        private const val BID_CURRENCY_ISO_CODE = "usd"
    }
}
