/*
 * Extends the base ad config with two sections from the wrapped JSON: a generic config under
 * "ex_obj" and a dynamic poller config under "ex_dpc".
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

open class ExtendedConfig(obj: JSONObject?, adFormat: String?) :
    AdConfigWrapper(obj, adFormat) {
    /**
     * Both fields are lateinit, so reading one before loadConfigs or its own load method has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var genericConfig: RefGenericConfigAdNetworksDetails
    lateinit var dynamicPollerConfig: RefDynamicPollerConfigAdNetworksDetails

    override fun loadConfigs() {
        super.loadConfigs()
        loadDynamicPollerConfig()
        loadGenericConfig()
    }

    fun loadGenericConfig() {
        // If the json or the key is missing, a default-constructed instance is used, so the field
        // is always set after this call.
        genericConfig = json?.optJSONObject("ex_obj")
            ?.let { gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails()
    }

    fun loadDynamicPollerConfig() {
        dynamicPollerConfig = json?.optJSONObject("ex_dpc")
            ?.let {
                gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
            }
            ?: RefDynamicPollerConfigAdNetworksDetails()
    }
}
