/*
 * Reads the "interstitial" section of a config JSON into two Gson-mapped network detail objects,
 * one for "max_adview" and one for "wv". Both start as empty defaults and stay that way when the
 * section is absent.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.google.gson.GsonBuilder
import org.json.JSONObject

class InterstitialConfig2(jsonObj: JSONObject?) : PlayerConfigStore(jsonObj, "interstitial") {
    var wvConfig = RefGenericConfigAdNetworksDetails()
        private set
    var maxAdviewConfig = RefGenericConfigAdNetworksDetails()
        private set

    init {
        jsonObj?.optJSONObject("interstitial")?.let { adConfig ->
            parseMaxAdview(adConfig)
            parseWvConfig(adConfig)
        }
    }

    fun parseMaxAdview(adConfig: JSONObject) {
        val maxAdviewObject = adConfig.optJSONObject("max_adview")
        val gson = GsonBuilder().create()
        // A missing key becomes an empty string, which Gson parses to null. The elvis operator
        // then supplies a fresh default, so the property is never left null.
        maxAdviewConfig = gson.fromJson(
            maxAdviewObject?.toString() ?: "",
            RefGenericConfigAdNetworksDetails::class.java
        ) ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseWvConfig(adConfig: JSONObject) {
        val wvObject = adConfig.optJSONObject("wv")
        val gson = GsonBuilder().create()
        wvConfig = gson.fromJson(
            wvObject?.toString() ?: "",
            RefGenericConfigAdNetworksDetails::class.java
        ) ?: RefGenericConfigAdNetworksDetails()
    }
}
