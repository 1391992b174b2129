/*
 * Picks the JSON block for one ad type from a combined config and turns its "obj", "data" and "wv"
 * sub-objects into typed models with Gson. The init block narrows config and then calls
 * loadAllConfigs, so all three lateinit fields are set once the constructor returns.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdFormatConfig2(
    data: JSONObject?, adType: String?
) : PlayerConfigStore(data, adType) {

    /**
     * Stays an empty object when data is null or lacks the adType key, so each loader below falls
     * back to its default model.
     */
    var config: JSONObject? = JSONObject()

    /**
     * Declared above init so it is already built when the constructor calls the loaders.
     */
    val gson: Gson = GsonBuilder().create()

    lateinit var objConfig: RefGenericConfigAdNetworksDetails
    lateinit var dataConfig: RefStringConfigAdNetworksDetails
    lateinit var wvConfig: RefGenericConfigAdNetworksDetails

    init {
        if (data != null && data.has(adType)) {
            config = data.optJSONObject(adType)
        }
        loadAllConfigs()
    }

    fun loadObjConfig() {
        objConfig = config?.optJSONObject("obj")?.let { obj ->
            gson.fromJson(
                obj.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun loadDataConfig() {
        dataConfig = config?.optJSONObject("data")?.let { obj ->
            gson.fromJson(
                obj.toString(),
                RefStringConfigAdNetworksDetails::class.java
            )
        } ?: RefStringConfigAdNetworksDetails()
    }

    fun loadAllConfigs() {
        loadObjConfig()
        loadDataConfig()
        loadWvConfig()
    }

    fun loadWvConfig() {
        wvConfig = config?.optJSONObject("wv")?.let { obj ->
            gson.fromJson(
                obj.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }
}
