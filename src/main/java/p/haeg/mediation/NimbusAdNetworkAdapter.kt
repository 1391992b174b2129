/*
 * Decides whether a bidder factory can be made for a session. createAdapter needs a stored Nimbus
 * response, a winning auction id equal to a bid id read from the GAM ad metadata, and Nimbus
 * support for the format; only banners then get a factory. findBidIdInMetadata finds each
 * configured key in the metadata string, cuts a window ml characters long from there, and applies
 * the config's regex.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class NimbusAdNetworkAdapter(val params: AdSession) : AdNetworkHandler {

    fun hasNimbusResponse(): Boolean {
        return NimbusResponseResolver.getNimbusResponse(params) != null
    }

    fun isNimbusUnsupported(): Boolean =
        !AdConfigManager.getInstance().isAdFormatSupported(AdSdk.NIMBUS, params.mediatorData.adFormat)

    fun matchesAuctionId(metaDataExtractor: AdAdapter<*>?): Boolean {
        // Any exception during the lookup, such as a window that runs past the end of the data, is
        // logged and counts as no match.
        try {
            val nimbusResponse = NimbusResponseResolver.getNimbusResponse(params)
            val winningAuctionId = nimbusResponse?.bid?.auction_id ?: return false

            if (winningAuctionId.isBlank()) return  false

            val gamLoaderBidId = findBidIdInMetadata(metaDataExtractor)

            return winningAuctionId == gamLoaderBidId
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            return false
        }
    }

    fun findBidIdInMetadata(metaDataExtractor: AdAdapter<*>?): String? {
        val adapter =
            AdConfigManager.getInstance().getAdapter(AdSdk.GAM, params.mediatorData.adFormat) as? AdConfig

        // placementId is tried first, then the loader's data if it is a String.
        var bidId = metaDataExtractor?.placementId
        if (bidId.isNullOrBlank()) {
            bidId = metaDataExtractor?.data as? String
        }
        if (bidId.isNullOrBlank()) return null

        adapter?.stringDetails?.forEach { config ->
            val extracted = extractIdSubstring(config.key, bidId, config.ml!!)
            extracted?.let { substring ->
                val match = Regex(config.reg).findAll(substring).firstOrNull()?.value
                val cleaned = match
                    ?.replace(config.key, "")
                    ?.replace("\"", "")
                    ?.trim()
                if (!cleaned.isNullOrBlank()) return cleaned
            }
        }

        return null
    }

    fun extractIdSubstring(key: String, data: String?, idLength: Int): String? {
        val startIndex = data?.indexOf(key) ?: -1
        return if (startIndex >= 0) data?.substring(startIndex, startIndex + idLength)
        else null
    }

    override fun createAdapter(metaDataExtractor: AdAdapter<*>?): BidderFactory? {
        // Any failed check returns null before the format is looked at.
        if (!hasNimbusResponse()) return null
        if (!matchesAuctionId(metaDataExtractor)) return null

        if (isNimbusUnsupported()) return null

        return when (params.mediatorData.adFormat) {
            AdFormat.BANNER -> InAppBidAdapterFactory()
            else -> null
        }
    }

}
