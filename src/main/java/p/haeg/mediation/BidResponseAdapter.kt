/*
 * Reads a base64-encoded bid response from the weak reference and keeps the creative id, bid id
 * and markup of the first bid in the first seatbid entry. The markup is sorted by its prefix into
 * VAST video or MRAID HTML, and the getters report it: getPlacementId returns the HTML and
 * getAdUnitName returns the VAST XML. clearData empties the raw data and the markup, so the next
 * processAdView parses again.
 */
package p.haeg.mediation

import android.util.Base64
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONObject

internal class BidResponseAdapter : MetaDataExtractor<Any>() {

    private var rawEncodedData: String? = null
    private var adMarkup: String? = null
    private var bidId: String? = null
    private var creativeId = ""
    private var adType = CreativeType.UNKNOWN
    private var creativeType = CreativeType.UNKNOWN
    private var vastXml : String? = null
    private var htmlContent : String? = null

    override fun processAdView(adView: WeakReference<Any>) {
        // A non-blank markup means a response was already parsed, so later calls do nothing until
        // clearData runs.
        if (!adMarkup.isNullOrBlank()) return

        rawEncodedData = adView.get() as? String
        if (rawEncodedData == null) return

        ThreadRunner.runSafely {
            val decodedData = String(Base64.decode(rawEncodedData, Base64.DEFAULT), StandardCharsets.UTF_8)
            parseBidResponse(decodedData)
        }
    }

    private fun parseBidResponse(decodedData: String) {
        val bidDataJson = JSONObject(decodedData)
        val seatBidArray = ThreadRunner.findJsonValue(bidDataJson, "seatbid") as JSONArray?
        val bidArray = seatBidArray?.getJSONObject(0)?.getJSONArray("bid")
        val firstBid = bidArray?.getJSONObject(0)
        firstBid?.apply {
            creativeId = optString("crid")
            bidId = optString("id")
            // the markup may be base64-encoded; otherwise it is kept as is
            adMarkup = optString("adm").let { admData ->
                try {
                    String(Base64.decode(admData, Base64.DEFAULT), StandardCharsets.UTF_8)
                } catch (e: Exception) {
                    admData
                }
            }
            when {
                // For example "<VAST version=...>" or "<?xml ...>" gives VAST and VIDEO, while
                // "<div>...</div>" falls to the next branch. adMarkup is never null here, so every
                // other markup becomes MRAID and HTML.
                adMarkup?.startsWith("<VAST", ignoreCase = true) == true || adMarkup?.startsWith("<?xml", ignoreCase = true) == true -> {
                    adType = CreativeType.VAST
                    creativeType = CreativeType.VIDEO
                    vastXml = adMarkup
                }
                adMarkup != null -> {
                    adType = CreativeType.MRAID
                    creativeType = CreativeType.HTML
                    htmlContent = adMarkup
                }
            }
        }
    }

    override fun onCleared() {
    }

    override fun getDataType() = adType

    override fun getData() = adMarkup

    override fun getAdId() = creativeId

    override fun getPlacementId() : String? {
        return htmlContent
    }

    override fun getAdUnitName() : String? {
        return vastXml
    }

    override fun getResponseFormat() = null

    override fun getAdType() = creativeType

    override fun clearData() {
        rawEncodedData = null
        adMarkup = null
    }

    fun getBidId(): String? = bidId
}
