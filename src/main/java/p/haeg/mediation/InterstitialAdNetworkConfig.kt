/*
 * Parses a details object from the "a_data" section of the interstitial config JSON, after the
 * base AdNetworkConfig4 parsing.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

internal class InterstitialAdNetworkConfig(json: JSONObject?) : AdNetworkConfig4(json, "interstitial") {

    /**
     * Set by parseAll. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var adNetworkDetails: RefStringConfigAdNetworksDetails

    override fun parseAll() {
        super.parseAll()
        loadDetailsFromJson()
    }

    fun loadDetailsFromJson() {
        val json = json
        val detailsJson = json?.optJSONObject("a_data")
        val details = if (json != null && detailsJson != null) {
            gson.fromJson(detailsJson.toString(), RefStringConfigAdNetworksDetails::class.java)
        } else {
            null
        }
        // A missing JSON or a missing "a_data" section yields a default-constructed details
        // object, so the getter never returns null once parsing has run.
        val validatedDetails = details ?: RefStringConfigAdNetworksDetails()
        setAdNetworkDetails(validatedDetails)
    }

    fun setAdNetworkDetails(details: RefStringConfigAdNetworksDetails) {
        adNetworkDetails = details
    }

    fun getAdNetworkDetails(): RefStringConfigAdNetworksDetails = adNetworkDetails
}
