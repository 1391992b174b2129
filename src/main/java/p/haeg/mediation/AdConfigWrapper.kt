/*
 * Reads the part of a config JSON keyed by the ad format and parses it into two Gson models. Its
 * "obj" object becomes generic details and its "data" object becomes string details. Each model
 * falls back to a default instance when its section is missing, so both lateinit properties are
 * set once construction ends.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdConfigWrapper(obj: JSONObject?, adFormat: String?) : PlayerConfigStore(obj, adFormat) {

    /**
     * Declared above init, so it is already built when loadConfigs runs from the constructor.
     * Moving init above this line would leave it unset during parsing.
     */
    val gson: Gson = GsonBuilder().create()

    var json: JSONObject? = JSONObject()
        private set

    lateinit var stringDetails: RefStringConfigAdNetworksDetails
        private set

    lateinit var genericDetails: RefGenericConfigAdNetworksDetails
        private set

    init {
        // When obj is null or lacks the format key, json becomes null and both details keep their
        // defaults.
        json = obj?.takeIf { it.has(adFormat) }?.optJSONObject(adFormat)
        loadConfigs()
    }


    /**
     * Runs from init, so an override executes before the subclass's own property initializers.
     */
    open fun loadConfigs() {
        loadGenericDetails()
        loadStringDetails()
    }

    private fun loadStringDetails() {
        stringDetails = json?.optJSONObject("data")?.let {
            gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java)
        } ?: RefStringConfigAdNetworksDetails()
    }

    private fun loadGenericDetails() {
        genericDetails = json?.optJSONObject("obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }


}
