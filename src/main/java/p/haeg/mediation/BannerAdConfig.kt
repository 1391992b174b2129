/*
 * Reads banner config from JSON: after the base loadAll, parseDetails maps the "m_obj" object into
 * details, using a default instance when json is null or that key holds no object.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class BannerAdConfig(obj: JSONObject?) : AdFormatConfig(obj, "banner") {
    lateinit var details: RefGenericConfigAdNetworksDetails

    override fun loadAll() {
        super.loadAll()
        parseDetails()
    }

    fun parseDetails() {
        details = json?.optJSONObject("m_obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }
}
