/*
 * Turns a JSON configuration into five typed ad-network detail objects with Gson. The constructor
 * narrows the input to the sub-object named by jsonElement when that key exists, otherwise it
 * keeps an empty JSONObject, and then calls parseAll. Each parser reads one key ("max_obj",
 * "g_obj", "data", "data_target", "crid") and uses a default-constructed object when that key is
 * absent or not an object, so every lateinit field is set once construction ends.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfigParser(json: JSONObject?, jsonElement: String?) :
    PlayerConfigStore(json, jsonElement) {

    lateinit var dataConfig: RefStringConfigAdNetworksDetails
    lateinit var dataTargetConfig: RefStringConfigAdNetworksDetails
    lateinit var cridConfig: RefStringConfigAdNetworksDetails
    lateinit var maxObjConfig: RefGenericConfigAdNetworksDetails
    lateinit var gObjConfig: RefGenericConfigAdNetworksDetails

    /**
     * Declared above the init block so it is already built when parseAll runs during construction.
     */
    val gson: Gson = GsonBuilder().create()

    var json: JSONObject? = JSONObject()

    init {
        // A null json or a missing key leaves the property as the empty object, so every section
        // gets its default.
        if (json?.has(jsonElement) == true) {
            this.json = json.optJSONObject(jsonElement)
        }

        parseAll()
    }

    private fun parseCrid() {
        cridConfig = json?.optJSONObject("crid")?.let {
            gson.fromJson(it.toString(),
                RefStringConfigAdNetworksDetails::class.java
            )
        } ?: RefStringConfigAdNetworksDetails()
    }


    private fun parseData() {
        dataConfig = json?.optJSONObject("data")?.let {
            gson.fromJson(it.toString(),
                RefStringConfigAdNetworksDetails::class.java
            )
        } ?: RefStringConfigAdNetworksDetails()
    }

    private fun parseDataTarget() {
        dataTargetConfig = json?.optJSONObject("data_target")?.let {
            gson.fromJson(it.toString(),
                RefStringConfigAdNetworksDetails::class.java
            )
        } ?: RefStringConfigAdNetworksDetails()
    }

    private fun parseGObj() {
        gObjConfig = json?.optJSONObject("g_obj")?.let {
            gson.fromJson(it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    private fun parseMaxObj() {
        maxObjConfig = json?.optJSONObject("max_obj")?.let {
            gson.fromJson(it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    /**
     * Runs from init, so an override executes before a subclass's own property initializers.
     */
    open fun parseAll() {
        parseMaxObj()
        parseGObj()
        parseData()
        parseDataTarget()
        parseCrid()
    }
}
