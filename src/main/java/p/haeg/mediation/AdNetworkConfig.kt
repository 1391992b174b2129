/*
 * Parses one ad format's section of a network JSON config into three typed detail objects with
 * Gson. configJson is the object stored under the adFormat key, and the init block then runs
 * loadConfigs, which fills webViewConfig, objectConfig and pollerConfig in that order. Any key
 * that is missing gives a default-constructed object instead.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

abstract class AdNetworkConfig(networkConfig: JSONObject?, adFormat: String?) :
    PlayerConfigStore(networkConfig, adFormat) {

    lateinit var webViewConfig: RefGenericConfigAdNetworksDetails
    lateinit var objectConfig: RefGenericConfigAdNetworksDetails
    lateinit var pollerConfig: RefDynamicPollerConfigAdNetworksDetails

    val gson: Gson = GsonBuilder().create()
    /**
     * If networkConfig is null or holds no object under adFormat, this is an empty object, so all
     * three parses fall back to defaults.
     */
    var configJson: JSONObject = networkConfig?.optJSONObject(adFormat) ?: JSONObject()

    /**
     * gson and configJson are declared above this block, so they are set before it runs; an
     * override of loadConfigs runs before the subclass's own properties are initialised.
     */
    init {
        loadConfigs()
    }

    open fun loadConfigs() {
        parseWebViewConfig()
        parseObjectConfig()
        parsePollerConfig()
    }

    fun parseWebViewConfig() {
        // The elvis default means this lateinit is always assigned.
        webViewConfig = configJson.optJSONObject("wv")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseObjectConfig() {
        objectConfig = configJson.optJSONObject("obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parsePollerConfig() {
        pollerConfig =
            configJson.optJSONObject("wv_dpc")?.let {
                gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
            } ?: RefDynamicPollerConfigAdNetworksDetails()
    }
}
