/*
 * Parses the "rewarded" config section. After the base parse, the "urls" object is mapped with
 * gson into RefGenericConfigAdNetworksDetails, and a default instance is used when the object is
 * absent.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal class RewardedAdConfig(json: JSONObject?) : AdNetworkConfigParser(json, "rewarded") {

    lateinit var details: RefGenericConfigAdNetworksDetails

    override fun parseAll() {
        super.parseAll()
        parseDetails()
    }

    fun parseDetails() {
        // optJSONObject returns null when "urls" is missing or not an object, which falls through
        // to the default below.
        val detailsJson = json?.optJSONObject("urls")

        this.details = when {
            detailsJson != null -> gson.fromJson(
                detailsJson.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
            else -> null
        } ?: RefGenericConfigAdNetworksDetails()
    }
}
