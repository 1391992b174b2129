/*
 * Decides whether an Amazon banner adapter can be created for an ad session. It needs four things:
 * a stored Amazon bid response, and a bid identifier from that response's rendering bundle that
 * appears inside an id cut from the mediator's placement id or data using the configured key and
 * length. It also needs Amazon support for the session's ad format, and that format must be
 * banner.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class AmazonBannerAdNetwork(private val adNetworkParams: AdSession) : AdNetworkHandler {

    private fun hasBidResponse(): Boolean {
        return DtbAdResponseHelper.getAmazonResponseFromParams(adNetworkParams) != null
    }

    private fun isAmazonUnsupported(): Boolean =
        !AdConfigManager.getInstance().isAdFormatSupported(AdSdk.AMAZON, adNetworkParams.mediatorData.adFormat)

    override fun createAdapter(metaDataExtractor: AdAdapter<*>?): BidderFactory? {
        // The checks short-circuit from left to right, so when there is no bid response the
        // identifier lookup never runs.
        if (!hasBidResponse() || !matchesBidIdentifier(metaDataExtractor) || isAmazonUnsupported()) {
            return null
        }
        return when (adNetworkParams.mediatorData.adFormat) {
            AdFormat.BANNER -> AmazonBannerAdapter()
            else -> null
        }
    }

    private fun resolveBidId(metaDataExtractor: AdAdapter<*>?): String? {
        val config = AdConfigManager.getInstance()
            .getAdapter(AdSdk.AMAZON, adNetworkParams.mediatorData.adFormat) as? ConfigHolder
        // Falls back to the raw extractor data when no usable placement id is present
        val data: String? = metaDataExtractor?.placementId?.takeUnless { it.isBlank() }
            ?: (metaDataExtractor?.data as? String)
        // Returns null when neither the placement id nor the data gives non-blank text, or when no
        // ConfigHolder is configured.
        return if (!data.isNullOrBlank() && config != null) {
            val details = config.getDetails()
            if (details != null) extractSubstring(details.key, data, details.ml.toInt()) else null
        } else null
    }

    private fun extractSubstring(
        key: String,
        data: String,
        idLength: Int
    ): String? {
        val idx = data.indexOf(key)
        // The id runs from the key's first match for idLength characters: key "ab", data
        // "xxab1234" and idLength 6 give "ab1234". If fewer characters remain, substring throws,
        // and matchesBidIdentifier catches that and returns false.
        return if (idx >= 0) data.substring(idx, idx + idLength) else null
    }

    private fun matchesBidIdentifier(metaDataExtractor: AdAdapter<*>?): Boolean {
        try {
            val amazonData = DtbAdResponseHelper.getAmazonResponseFromParams(adNetworkParams)
            val requestBidId = amazonData?.renderingBundle?.getString("bid_identifier")
            return if (!requestBidId.isNullOrBlank()) {
                val bidId = resolveBidId(metaDataExtractor)
                bidId?.contains(requestBidId) == true
            } else {
                false
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            return false
        }
    }
}
