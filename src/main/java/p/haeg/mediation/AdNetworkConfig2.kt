/*
 * Parses one ad format's section of a JSON configuration into typed ad-network detail objects. The
 * constructor hands "banner" to PlayerConfigStore, takes the object stored under the parent's
 * adFormat key, and runs every parser once. Each parser reads one key ("data", "ds", "crid", "wv",
 * "g_obj", "m_obj" or "ddpc") and turns it into a detail object with Gson. When the key is missing
 * or not a JSON object, the parser uses a default-constructed object instead. The getters return
 * these stored results without parsing again, so an instance reflects the JSON only as it was at
 * construction.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

class AdNetworkConfig2(obj: JSONObject?) : PlayerConfigStore(obj, "banner") {

    private var dynamicPollerConfig: RefDynamicPollerConfigAdNetworksDetails? = null

    private var json = JSONObject()
    /**
     * Each lateinit field is assigned by parseAllConfigs during init; a parser dropped from that
     * list leaves its getter throwing UninitializedPropertyAccessException.
     */
    private lateinit var dataConfig: RefJsonConfigAdNetworksDetails
    private lateinit var dsConfig: RefStringConfigAdNetworksDetails
    private lateinit var cridConfig: RefJsonConfigAdNetworksDetails
    private lateinit var webViewConfig: RefGenericConfigAdNetworksDetails
    private lateinit var gObjConfig: RefJsonConfigAdNetworksDetails
    private lateinit var mObjConfig: RefJsonConfigAdNetworksDetails

    /**
     * Must stay above the init block: Kotlin runs property initializers and init blocks in source
     * order, so gson has to be set before parseAllConfigs uses it there.
     */
    private val gson: Gson = GsonBuilder().create()

    init {
        // A null input, a missing key, or a value under the key that is not a JSON object
        // (optJSONObject then gives null) all end in an empty JSONObject, so every parser later
        // sees a non-null object and produces defaults.
        json = obj?.let {
            if (it.has(adFormat)) {
                it.optJSONObject(adFormat)
            } else {
                null
            }
        } ?: JSONObject()
        parseAllConfigs()
    }

    fun getDataConfig(): RefJsonConfigAdNetworksDetails {
        return cridConfig
    }

    fun getDsConfig(): RefJsonConfigAdNetworksDetails {
        return dataConfig
    }

    fun getDsConfigString(): RefStringConfigAdNetworksDetails {
        return dsConfig
    }

    fun getGObjConfig(): RefJsonConfigAdNetworksDetails {
        return gObjConfig
    }

    fun getMObjConfig(): RefJsonConfigAdNetworksDetails {
        return mObjConfig
    }

    fun getWebViewConfig(): RefGenericConfigAdNetworksDetails {
        return webViewConfig
    }

    private fun parseCridConfig() {
        // A section whose values cannot be converted to the detail class's field types makes Gson
        // throw JsonSyntaxException, which escapes the constructor.
        var details=(json?.optJSONObject("crid")?.let { gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java) })
        if(details==null){details= RefJsonConfigAdNetworksDetails()}
        cridConfig =(details)
    }

    private fun parseDataConfig() {
        var details=(json?.optJSONObject("data")?.let { gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java) })
        if(details==null){details= RefJsonConfigAdNetworksDetails()}
        dataConfig =(details)
    }

    /**
     * Unlike the other parsers this one assigns a nullable field, but it still never leaves it
     * null, because an absent "ddpc" section yields a default object.
     */
    private fun parseDynamicPollerConfig() {
        val pollerJson = json?.optJSONObject("ddpc")
        dynamicPollerConfig = if (pollerJson == null) {
            RefDynamicPollerConfigAdNetworksDetails()
        } else {
            gson.fromJson(pollerJson.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
        }
    }

    private fun parseDsConfig() {
        var details=(json?.optJSONObject("ds")?.let { gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java) })
        if(details==null){details= RefStringConfigAdNetworksDetails()}
        dsConfig =(details)
    }

    private fun parseGObjConfig() {
        var details=(json?.optJSONObject("g_obj")?.let { gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java) })
        if(details==null){details= RefJsonConfigAdNetworksDetails()}
        gObjConfig =(details)
    }

    private fun parseMObjConfig() {
        var details=(json?.optJSONObject("m_obj")?.let { gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java) })
        if(details==null){details= RefJsonConfigAdNetworksDetails()}
        mObjConfig =(details)
    }

    /**
     * Each parser writes only its own field, so their order does not matter; what matters is that
     * all of them run before the constructor returns.
     */
    private fun parseAllConfigs() {
        parseDataConfig()
        parseDsConfig()
        parseCridConfig()
        parseWebViewConfig()
        parseGObjConfig()
        parseMObjConfig()
        parseDynamicPollerConfig()
    }

    private fun parseWebViewConfig() {
        var details=(json?.optJSONObject("wv")?.let { gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) })
        if(details==null){details= RefGenericConfigAdNetworksDetails()}
        webViewConfig =(details)
    }
}
