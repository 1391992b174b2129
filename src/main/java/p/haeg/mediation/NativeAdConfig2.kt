/*
 * Parses the "native" section of an ad network config and adds two detail objects, deserialized
 * with Gson from the "j_data" and "l_page" sub-objects. Each field falls back to a default
 * instance when the JSON or its sub-object is missing.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

class NativeAdConfig2(obj: JSONObject?) : AdNetworkConfigParser(obj, "native") {

    /**
     * Reading either field before parseAll has run throws UninitializedPropertyAccessException.
     */
    lateinit var jsonDetails: RefJsonConfigAdNetworksDetails
    lateinit var stringDetails: RefStringConfigAdNetworksDetails

    override fun parseAll() {
        super.parseAll()
        parseJsonDetails()
        parseStringDetails()
    }

    private fun parseJsonDetails() {
        val arr = json?.optJSONObject("j_data")?.let { gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java) }
        jsonDetails = arr ?: RefJsonConfigAdNetworksDetails()
    }

    private fun parseStringDetails() {
        val arr = json?.optJSONObject("l_page")?.let { gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java) }
        stringDetails = arr ?: RefStringConfigAdNetworksDetails()
    }
}
