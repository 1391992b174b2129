/*
 * Takes one network's slice of a JSON config and parses its obj, wv, data and in_data sections
 * into typed objects with Gson. The constructor narrows json to the sub-object keyed by adNetwork,
 * then parseAll fills all four fields; each field ends up non-null because a missing section
 * yields an empty default instance.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfig4(json: JSONObject?, adNetwork: String?) :
    PlayerConfigStore(json, adNetwork) {
    var objConfig: RefGenericConfigAdNetworksDetails? = null
        private set
    var wvConfig: RefGenericConfigAdNetworksDetails? = null
        private set
    var dataConfig: RefStringConfigAdNetworksDetails? = null
        private set
    var inDataConfig: RefStringConfigAdNetworksDetails? = null
        private set

    val gson: Gson = GsonBuilder().create()

    /**
     * Starts as an empty object, so a source without the adNetwork key leaves every section at its
     * default; if that key holds a non-object, optJSONObject sets this to null, with the same
     * result.
     */
    var json: JSONObject? = JSONObject()

    init {
        // Inside init, json is the constructor parameter and this.json the property.
        if (json != null && json.has(adNetwork)) {
            this.json = json.optJSONObject(adNetwork)
        }

        parseAll()
    }

    fun parseData() {
        dataConfig = json?.optJSONObject("data")?.let {
            gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java)
        } ?: RefStringConfigAdNetworksDetails()
    }

    fun parseInData() {
        inDataConfig = json?.optJSONObject("in_data")?.let {
            gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java)
        } ?: RefStringConfigAdNetworksDetails()
    }

    fun parseObj() {
        objConfig = json?.optJSONObject("obj")?.let {
            gson.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    /**
     * Called from init, so an override runs before any subclass property initializers.
     */
    open fun parseAll() {
        parseObj()
        parseWv()
        parseData()
        parseInData()
    }

    fun parseWv() {
        wvConfig = json?.optJSONObject("wv")?.let {
            gson.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()  // Fallback to empty object
    }
}
