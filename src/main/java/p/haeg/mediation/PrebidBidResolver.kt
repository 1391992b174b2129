/*
 * Fills in Prebid ad data from a raw OpenRTB-style bid response. It looks for the bid whose impid
 * equals the given uuid, then stores that bid's crid as the ad id and passes its adm to
 * parseAdData. Parsing stops at the first match.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

abstract class PrebidBidResolver(adNetworkParams: AdSession) : PrebidAdDataBase(adNetworkParams) {

    fun resolveBidResponse(adView: WeakReference<Any>, uuid: String) {
        if(!ClassUtils.isClassAvailable("org.prebid.mobile.rendering.networking.BaseNetworkTask"))return
        // Parsing runs only while the ad data type is still UNKNOWN or the ad id is blank, so data
        // that is already resolved is kept.
        val needAdData = getAdDataType() == AdDataType.UNKNOWN || getAdId().isBlank()
        if (needAdData) {
            val responseString = fetchResponseString(adView) ?: return
            val jsonObject = JSONObject(responseString)
            parseSeatBids(jsonObject, uuid)
        }
    }

    fun parseSeatBids(jsonObject: JSONObject, uuid: String) {
        val seatBidArray = jsonObject.optJSONArray("seatbid") ?: return
        for (i in 0 until seatBidArray.length()) {
            val seatBidObj = seatBidArray.optJSONObject(i)
            val bidArray = seatBidObj.optJSONArray("bid") ?: return

            // Example: for {"seatbid":[{"bid":[{"impid":"u1","crid":"c9"}]}]} and uuid "u1",
            // setAdId receives "c9" and the loop ends.
            val matchingBid = findMatchingBid(bidArray, uuid)
            if (matchingBid != null) {
                return
            }
        }
    }

    private fun findMatchingBid(bidArray: JSONArray, uuid: String): JSONObject? {
        for (i in 0 until bidArray.length()) {
            val bidObj = bidArray.optJSONObject(i) ?: continue
            if (uuid == bidObj.optString("impid")) {
                setAdId(bidObj.optString("crid"))
                parseAdData(bidObj.optString("adm"))
                return bidObj
            }
        }
        return null
    }
}
