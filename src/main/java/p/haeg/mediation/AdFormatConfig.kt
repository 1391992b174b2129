/*
 * Reads one ad format's section of a JSON configuration into five typed detail objects, found
 * under the keys "obj", "wv", "data", "v_data" and "v_data_x". The superclass constructor runs
 * first and builds the player map from the same input. Then this class puts the format's
 * sub-object into json, and loadAll fills every lateinit field. Each parse step deserializes its
 * key with Gson. When the key is missing or is not an object, it stores a default-constructed
 * instance instead, so all five fields are set once construction finishes.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdFormatConfig(obj: JSONObject?, adFormat: String?) : PlayerConfigStore(obj, adFormat) {

    lateinit var objConfig: RefGenericConfigAdNetworksDetails
        private set
    lateinit var wvConfig: RefGenericConfigAdNetworksDetails
        private set
    lateinit var dataConfig: RefStringConfigAdNetworksDetails
        private set
    lateinit var vDataConfig: RefStringConfigAdNetworksDetails
        private set
    lateinit var vDataXConfig: RefStringConfigAdNetworksDetails


    /**
     * Declared above the init block so that it already exists when loadAll runs during
     * construction.
     */
    val gson: Gson = GsonBuilder()
        .create()

    /**
     * Stays an empty object when obj is null or lacks adFormat; if the key exists but holds a
     * non-object, optJSONObject yields null and every parse step falls back to defaults.
     */
    var json: JSONObject? = JSONObject()
        private set

    init {

        if (obj?.has(adFormat) == true)
            json = obj.optJSONObject(adFormat)

        loadAll()
    }

    open fun loadAll() {
        parseObjConfig()
        parseWvConfig()
        parseVDataConfig()
        parseVDataXConfig()
        parseDataConfig()
    }

    fun parseDataConfig() {
        val jsonObjWithData =
            json?.optJSONObject("data")

        val result = if (jsonObjWithData != null) {
            gson.fromJson(
                jsonObjWithData.toString(), RefStringConfigAdNetworksDetails::class.java
            )
        } else {
            null
        }
        // Assigning on every path is what keeps this lateinit field readable once loadAll has run.
        dataConfig = result ?: RefStringConfigAdNetworksDetails()
    }

    fun parseObjConfig() {
        val jsonObjWithData =
            json?.optJSONObject("obj")
        val result = if (jsonObjWithData != null) {
            gson.fromJson(jsonObjWithData.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } else {
            null
        }
        objConfig = result ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseVDataConfig() {
        val jsonObjWithData =
            json?.optJSONObject("v_data")
        val result = if (jsonObjWithData != null) {
            gson.fromJson(
                jsonObjWithData.toString(), RefStringConfigAdNetworksDetails::class.java
            )
        } else {
            null
        }
        vDataConfig = result ?: RefStringConfigAdNetworksDetails()
    }

    fun parseVDataXConfig() {
        val jsonObjWithData =
            json?.optJSONObject("v_data_x")
        val result = if (jsonObjWithData != null) {
            gson.fromJson(
                jsonObjWithData.toString(), RefStringConfigAdNetworksDetails::class.java
            )
        } else {
            null
        }
        vDataXConfig = result ?: RefStringConfigAdNetworksDetails()
    }

    fun parseWvConfig() {
        val jsonObjWithData =
            json?.optJSONObject("wv")
        val result = if (jsonObjWithData != null) {
            gson.fromJson(jsonObjWithData.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } else {
            null
        }
        wvConfig = result ?: RefGenericConfigAdNetworksDetails()
    }
}
