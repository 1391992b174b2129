/*
 * Extracts creative data from a raw bid string held by the ad view reference. resolveMarkup takes
 * either a JSON object with a URL-encoded adMarkup field, or a string from which
 * ClassChecker.extractMarkup pulls markup. parseBid then reads the first bid's crid and adm and
 * classifies the creative as VAST video or MRAID HTML. clearData drops the markup and raw data, so
 * the next resolveMarkup parses again.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

internal class MraidBidData : AdAdapter<Any>() {

    private var adMarkup: String? = null
    private var rawData: String? = null
    private var creativeId: String = ""
    private var renderType: AdDataType = AdDataType.UNKNOWN
    private var adType: CreativeType = CreativeType.UNKNOWN

    override fun getDataType(): AdDataType = renderType

    override fun getAdType(): CreativeType = adType

    override fun getAdId(): String = creativeId

    override fun getPlacementId(): String? {
        // Only MRAID creatives expose their markup here; VAST and unresolved creatives give null.
        return when (renderType) {
            AdDataType.MRAID -> adMarkup
            else -> null
        }
    }

    override fun getResponseFormat() = null

    override fun resolveMarkup(adView: WeakReference<Any>) {
        // Markup is already parsed, so nothing is resolved again until clearData clears it.
        if (!adMarkup.isNullOrBlank()) return
        rawData = adView.get() as? String
        if (rawData == null) return

        JsonUtils.runSafely {
            val totalBid: String?

            if (rawData?.startsWith("{") == true) {
                // optString gives an empty string rather than null when adMarkup is missing, so
                // totalBid is never null on this branch.
                totalBid = rawData?.let { JSONObject(it).optString("adMarkup") }

                if (totalBid != null) {
                    parseBid(URLDecoder.decode(totalBid, "utf-8"))
                }
            } else {
                totalBid = ClassChecker.extractMarkup(rawData)
                if (totalBid != null) {
                    parseBid(totalBid)
                }
            }
        }
    }

    private fun parseBid(decodedData: String) {
        val adData = JSONObject(decodedData)
        val bidData = JsonUtils.findJsonValue(adData, "bid") as JSONArray?
        val bidObject = bidData?.getJSONObject(0)
        bidObject?.let {
            creativeId = it.optString("crid")
            adMarkup = it.optString("adm")

            adMarkup?.let {
                // Markup starting with <VAST or <?xml, in any case, counts as video; anything
                // else, even an empty adm, counts as MRAID HTML.
                when {
                    it.startsWith("<VAST", ignoreCase = true) ||
                            it.startsWith("<?xml", ignoreCase = true) -> {
                        renderType = AdDataType.VAST
                        adType = CreativeType.VIDEO
                    }

                    else -> {
                        renderType = AdDataType.MRAID
                        adType = CreativeType.HTML
                    }
                }
            }
        }
    }

    override fun reset() {
        // Nothing required for now
    }

    override fun clearData() {
        rawData = null
        adMarkup = null
    }

    override fun getData(): String? = adMarkup

}
