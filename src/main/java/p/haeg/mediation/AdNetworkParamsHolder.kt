/*
 * Parses one ad format's section of a JSON configuration into four typed settings objects using
 * Gson. The section is the object stored under the format's key, and its "wv", "cid", "obj" and
 * "dpc" sub-objects fill the WebView, JSON, generic and dynamic-poller settings. Any sub-object
 * that is missing keeps its default-constructed value. The getters only return whatever the last
 * parse left in each field.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkParamsHolder(jsonObject: JSONObject?,adFormat: String) : PlayerConfigStore(jsonObject,adFormat) {

    private val gson: Gson = GsonBuilder().create()
    /**
     * Starts empty, so a parse method finds none of its keys and leaves the defaults in place
     * until init replaces this with the format's section.
     */
    private var configJson = JSONObject()
    /**
     * Shares its type with genericConfig but is filled from the "wv" key instead of "obj".
     */
    private var webViewConfig: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails()
    private var jsonConfig: RefJsonConfigAdNetworksDetails = RefJsonConfigAdNetworksDetails()
    private var genericConfig: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails()
    private var dynamicPollerConfig: RefDynamicPollerConfigAdNetworksDetails = RefDynamicPollerConfigAdNetworksDetails()

    init {
        // optJSONObject gives null when the format key is missing or not an object, so configJson
        // stays empty in that case.
        jsonObject?.optJSONObject(adFormat)?.let { formatJson ->
            configJson = formatJson
            parseAll()
        }
        // Runs in both cases: with an empty configJson it changes nothing, and with a format
        // section it parses the same keys a second time and replaces each field with a new object.
        parseAll()
    }

    fun getGenericConfig(): RefGenericConfigAdNetworksDetails = genericConfig

    fun getJsonConfig(): RefJsonConfigAdNetworksDetails {
        return jsonConfig
    }

    fun getDynamicPollerConfig(): RefDynamicPollerConfigAdNetworksDetails = dynamicPollerConfig

    fun getWebViewConfig() = webViewConfig

    private fun parseGenericConfig() {
        // A field is replaced only when its key holds a JSON object, otherwise it keeps its
        // earlier value; Gson errors are not caught here.
        configJson.optJSONObject("obj")?.let { jsonString ->
            genericConfig = gson.fromJson(
                jsonString.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        }
    }

    private fun parseJsonConfig() {
        configJson.optJSONObject("cid")?.let { jsonString ->
            jsonConfig = gson.fromJson(
                jsonString.toString(),
                RefJsonConfigAdNetworksDetails::class.java
            )
        }
    }

    private fun parseDynamicPollerConfig() {
        configJson.optJSONObject("dpc")?.let { jsonString ->
            dynamicPollerConfig = gson.fromJson(
                jsonString.toString(),
                RefDynamicPollerConfigAdNetworksDetails::class.java
            )
        }
    }

    /**
     * Each step reads its own key and writes its own field, so the order has no effect on the
     * result.
     */
    fun parseAll() {
        parseWebViewConfig()
        parseJsonConfig()
        parseGenericConfig()
        parseDynamicPollerConfig()
    }

    private fun parseWebViewConfig() {
        configJson.optJSONObject("wv")?.let { jsonString ->
            webViewConfig = gson.fromJson(
                jsonString.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        }
    }
}
