/*
 * Adds two interstitial-only models on top of whatever the base loadConfigs sets, parsed by Gson
 * from the "wv_obj" and "wv_dpc" sub-objects of the inherited json; a missing or non-object key
 * yields a default instance.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class InterstitialConfig3(data: JSONObject?) : ExtendedConfig(data, "interstitial") {

    lateinit var wvObjConfig: RefGenericConfigAdNetworksDetails
    lateinit var dynamicPollerConfig2: RefDynamicPollerConfigAdNetworksDetails

    /**
     * Runs the base loaders first, then fills the two fields here; reading either field before
     * this runs throws.
     */
    override fun loadConfigs() {
        super.loadConfigs()
        loadDynamicPollerConfig2()
        loadWvObjConfig()
    }

    fun loadWvObjConfig() {
        wvObjConfig = json?.optJSONObject("wv_obj")?.let { obj ->
            gson.fromJson(
                obj.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun loadDynamicPollerConfig2() {
        dynamicPollerConfig2 = json?.optJSONObject("wv_dpc")?.let { obj ->
            gson.fromJson(
                obj.toString(),
                RefDynamicPollerConfigAdNetworksDetails::class.java
            )
        } ?: RefDynamicPollerConfigAdNetworksDetails()
    }
}
