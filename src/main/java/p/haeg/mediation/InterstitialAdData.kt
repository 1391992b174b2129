package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Holds one interstitial ad response and classifies it. parseResponse expects a String behind the
 * weak reference, decrypts it, keeps its "data" object and calls resolveAdType, which sets the
 * creative type from the video or display payload and the data type from keys in the ad format
 * config. The getters then read that state: responseFormat maps VAST and JSON to containers, while
 * adUnitName and placementId return the kept display and video payloads. clearData drops only the
 * JSON, so the other fields stay until the next resolveAdType overwrites them.
 */
internal class InterstitialAdData(private val adFormat: AdFormat, private val adConfig: AdFormatConfig) : AdAdapter<Any>() {

    private var dataJson: JSONObject? = null
    private var adType: AdDataType = AdDataType.UNKNOWN
    private var creativeType: CreativeType = CreativeType.UNKNOWN
    private var creativeId: String = ""

    private var videoData: String? = null
    private var htmlData: String? = null


    override fun onStart() {
    }

    override fun parseResponse(adView: WeakReference<Any?>) {
        (adView.get() as? String)?.let { ad ->
            val decryptedString = BiddingDataReporter.decrypt(ad)
            if (decryptedString.isNotBlank()) {
                // optJSONObject gives null when there is no "data" object, and then resolveAdType
                // returns at once; a decrypted string that is not JSON makes the JSONObject
                // constructor throw out of parseResponse.
                dataJson = JSONObject(decryptedString).optJSONObject("data")
                resolveAdType()
            }
        }
    }

    override fun clearData() {
        dataJson = null
    }

    override val adId: String
        get() {
            // Read once a non-blank value is found and kept after that; stays blank while no
            // creative_id is present.
            if (creativeId.isBlank()) {
                creativeId = (dataJson?.optString("creative_id") ?: "")
            }
            return creativeId
        }

    override val adType_: CreativeType
        get() = creativeType


    override val adUnitName: String?
        get() = htmlData

    override val placementId: String?
        get() = videoData

    override val responseFormat: AdContainer?
        get() = when(adType) {
            AdDataType.VAST -> AdContainer.INTERSTITIAL_VAST
            AdDataType.JSON -> AdContainer.INTERSTITIAL_AD_JSON
            else -> null
        }
    override val dataType: AdDataType
        get() = adType

    override val data: Any?
        get() = dataJson

    fun resolveAdType() {
        (dataJson ?: return)?.let { ad ->
            val videoWrapper = ad.optJSONObject("video")?.optString("data")
            val display = ad.optJSONObject("display")?.optString("data")
            if (videoWrapper != null && videoWrapper.isBlank() == false) {
                creativeType = CreativeType.VIDEO
            }
            // Checked after video, so a response with both payloads ends as HTML.
            if (display != null && display.isBlank() == false) {
                creativeType = CreativeType.HTML
            }

            val vastKey = adConfig.vDataConfig.key
            val vastKey2 = adConfig.vDataXConfig.key
            val mraidKey1 = adConfig.dataConfig.key
            val mraidKey2 = adConfig.dataConfig.reg
            val contentsValueVastNotation = (videoWrapper ?: "").contains(vastKey, true) || (videoWrapper ?: "").contains(vastKey2, true)
            // The second MRAID key is matched case-sensitively, unlike the other three keys.
            val contentsValueMraidNotation = (display ?: "").contains(mraidKey1, true) || (display ?: "").contains(mraidKey2)

            // VAST wins over MRAID; e.g. video holding the VAST key and display holding the MRAID
            // key gives VAST with only videoData set. MRAID has no case in responseFormat, so it
            // maps to null there.
            adType = when {
                contentsValueVastNotation -> {
                    videoData = videoWrapper
                    AdDataType.VAST
                }
                contentsValueMraidNotation -> {
                    htmlData = display
                    AdDataType.MRAID
                }
                else -> {
                    AdDataType.JSON
                }
            }
        }
    }

    companion object
}
