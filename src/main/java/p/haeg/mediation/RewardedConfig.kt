/*
 * Reads the "rewarded" section of a JSON config. Timing values come from a MediationRiConfig built
 * on the same object, and the "raw" and "wv" subsections are parsed with Gson. When a subsection
 * is missing or is not an object, the parse falls back to an empty default instance, so both
 * configs are non-null once construction finishes.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

class RewardedConfig(obj: JSONObject?) : RiConfig {
    val rewardedSettings: MediationRiConfig = MediationRiConfig(obj, "rewarded")
    /**
     * gson must be declared above init, because property initializers and init run in declaration
     * order; otherwise loadConfigs would see it unset.
     */
    val gson: Gson = GsonBuilder().create()
    var rewardedJson = JSONObject()
    var rawConfig: RefStringConfigAdNetworksDetails? = null
    var wvConfig: RefGenericConfigAdNetworksDetails? = null
    init {
        // optJSONObject gives null when "rewarded" is not an object, and the check below replaces
        // that null with an empty object.
        if (obj != null && obj.has("rewarded")) {
            rewardedJson = obj.optJSONObject("rewarded")
        }
        if (rewardedJson == null)
            rewardedJson = JSONObject()
        loadConfigs()
    }


    override fun getRiMd(): Int = rewardedSettings.getRiMd()

    override fun getLoadMd(): Int = rewardedSettings.getLoadMd()

    override fun getPreRiMd(): Int = rewardedSettings.getPreRiMd()

    fun loadConfigs() {
        parseRawConfig()
        parseWvConfig()
    }

    /**
     * The subsection is turned back into a string so Gson can map it onto the details class; wv
     * parsing follows the same pattern.
     */
    fun parseRawConfig() {
        val rawJson = rewardedJson.optJSONObject("raw")
        if (rawJson == null) {
            rawConfig = RefStringConfigAdNetworksDetails()
            return
        }
        rawConfig = gson.fromJson(rawJson.toString(), RefStringConfigAdNetworksDetails::class.java)
    }

    fun parseWvConfig() {
        val wvJson = rewardedJson.optJSONObject("wv")
        if (wvJson == null) {
            wvConfig = RefGenericConfigAdNetworksDetails()
            return
        }
        wvConfig = gson.fromJson(wvJson.toString(), RefGenericConfigAdNetworksDetails::class.java)
    }
}
