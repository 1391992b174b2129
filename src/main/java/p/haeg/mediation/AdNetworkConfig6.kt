/*
 * Picks the JSON section named by the ad format and turns its nested "obj", "wv" and "data"
 * objects into typed settings with Gson, using a default-constructed object for any that is
 * missing. The init block sets json first and then calls loadConfigs, which fills all three
 * lateinit fields before construction ends.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfig6(obj: JSONObject?, adFormat: String?) : PlayerConfigStore(obj, adFormat) {

    var json : JSONObject? = JSONObject()
    /**
     * json and gson must stay above the init block, because initializers run in source order and
     * loadConfigs reads both.
     */
    val gson: Gson = GsonBuilder().create()

    lateinit var objConfig : RefGenericConfigAdNetworksDetails
    lateinit var wvConfig : RefGenericConfigAdNetworksDetails
    lateinit var dataConfig : RefStringConfigAdNetworksDetails

    init {
        // the section for this ad format, when present, replaces the empty default
        if (obj != null && obj.has(adFormat)) {
            // optJSONObject gives null for a value that is not an object, so all three configs
            // fall back to defaults.
            json = obj.optJSONObject(adFormat)
        }
        loadConfigs()
    }

    open fun loadConfigs() {
        loadObjConfig()
        loadWvConfig()
        loadDataConfig()
    }

    private fun loadObjConfig() {
        objConfig = json?.optJSONObject("obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    private fun loadWvConfig() {
        wvConfig = json?.optJSONObject("wv")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    private fun loadDataConfig() {
        dataConfig = json?.optJSONObject("data")?.let {
            gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java)
        } ?: RefStringConfigAdNetworksDetails()
    }
}
