/*
 * Picks one ad format's section out of a JSON config and uses Gson to turn that section's "w_b_r"
 * entry into a RefGenericConfigAdNetworksDetails. The init block first builds gson and chooses the
 * section. It then calls initConfig, which runs parseConfig, so adNetworkDetails is set before
 * construction ends.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdConfigHolder(adMobObj: JSONObject?, adFormat: String) {
    /**
     * Starts as an empty object. If adMobObj is null or lacks the format, parseConfig finds no
     * "w_b_r" entry and stores a default details object.
     */
    private var configJson: JSONObject? = JSONObject()
    var adNetworkDetails: RefGenericConfigAdNetworksDetails? = null
    @JvmField
    val gson: Gson

    fun parseConfig() {
        val adNetworkData = configJson?.optJSONObject("w_b_r")
        if (adNetworkData == null) {
            adNetworkDetails = RefGenericConfigAdNetworksDetails()
            return
        }
        adNetworkDetails = gson.fromJson(
            adNetworkData.toString(),
            RefGenericConfigAdNetworksDetails::class.java
        )
    }

    fun initConfig() {
        parseConfig()
    }

    init {
        val mGsonBuilder = GsonBuilder()
        // gson has to exist before initConfig below, because parseConfig reads it.
        gson = mGsonBuilder.create()
        if (adMobObj != null && adMobObj.has(adFormat)) {
            configJson = adMobObj.optJSONObject(adFormat)
        }
        initConfig()
    }
}
