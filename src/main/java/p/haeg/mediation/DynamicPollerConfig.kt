/*
 * Parses the "mp_pol" poller settings from the ad network config JSON into a details object, right
 * after the base class loads its configs.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import org.json.JSONObject

internal class DynamicPollerConfig(
    obj: JSONObject?, adFormat: String?
) : AdNetworkConfig(obj, adFormat) {

    /**
     * lateinit, so getPollerDetails throws if called before loadConfigs has run.
     */
    private lateinit var pollerDetails: RefDynamicPollerConfigAdNetworksDetails

    override fun loadConfigs() {
        super.loadConfigs()
        parseMpPollerConfig()
    }

    fun getPollerDetails(): RefDynamicPollerConfigAdNetworksDetails {
        return pollerDetails
    }

    private fun parseMpPollerConfig() {
        val pollerJson = configJson?.optJSONObject("mp_pol")
        val jsonObject = if (pollerJson != null) {
            gson.fromJson(
                pollerJson.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java
            )
        } else {
            null
        }
        // A missing "mp_pol" object yields default-constructed details, so once loaded this is
        // never null.
        pollerDetails = jsonObject ?: RefDynamicPollerConfigAdNetworksDetails()
    }
}
