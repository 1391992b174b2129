/*
 * Parses one ad format's section of a configuration JSON into typed Gson models for the wv,
 * a_dialog, event, ad_obj and prebid_cfg entries, all during construction. Callers read the
 * results through the getters, and nothing parses again later, so changed JSON needs a new
 * instance. The raw json and adFormat also go to the PlayerConfigStore superclass.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdConfigModel(
    json: JSONObject?,
    adFormat: String?,
    ) : PlayerConfigStore(json,adFormat),
    PlayerConfigProvider {

    /**
     * Stays null when configJson has no ad_obj object, as do dialogConfig and eventConfig;
     * wvConfig and prebidConfig instead keep their empty defaults.
     */
    private var adObjConfig: RefGenericConfigAdNetworksDetails? = null
    private var dialogConfig: RefGenericConfigAdNetworksDetails? = null
    private var eventConfig: RefGenericConfigAdNetworksDetails? = null
    private var wvConfig: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails()
    private var prebidConfig: AdConfigData = AdConfigData()
    /**
     * Starts as an empty object, so the parsers find nothing when json lacks the adFormat key; it
     * becomes null if that key holds a non-object value, which the ?. calls in each parser absorb.
     */
    private var configJson: JSONObject? = JSONObject()
    private val gson = GsonBuilder().create()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these fields,
     * gson included, must stay above this block or parseAll would run before they are set.
     */
    init {
        if (json?.has(adFormat) == true) {
            configJson = json.optJSONObject(adFormat)
        }
        parseAll()
    }

    fun getWvConfig(): RefGenericConfigAdNetworksDetails {
        return wvConfig
    }

    override fun getPrebidConfig(): AdConfigData {
        return prebidConfig
    }

    fun getAdObjConfig(): RefGenericConfigAdNetworksDetails? {
        return adObjConfig
    }

    fun getDialogConfig(): RefGenericConfigAdNetworksDetails? {
        return dialogConfig
    }

    fun getEventConfig(): RefGenericConfigAdNetworksDetails? {
        return eventConfig
    }

    /**
     * Always returns null, whatever the type or owner.
     */
    override fun resolveAdData(adDataType: AdDataType, playerConfigOwner: PlayerConfigOwner): Nothing? {
        return null
    }

    private fun parseAdObj() {
        // Gson maps only the inner object's text, so for {"ad_obj":{...}} just the braces after
        // the key are parsed; a missing key leaves the current value untouched.
        if (configJson?.optJSONObject("ad_obj") != null) {
            adObjConfig =
                gson.fromJson(
                    configJson?.optJSONObject("ad_obj").toString(),
                    RefGenericConfigAdNetworksDetails::class.java
                )
        }
    }

    private fun parseDialog() {
        if (configJson?.optJSONObject("a_dialog") != null) {
            dialogConfig =
                gson.fromJson(
                    configJson?.optJSONObject("a_dialog")
                        .toString(),
                    RefGenericConfigAdNetworksDetails::class.java
                )
        }
    }

    private fun parseEvent() {
        if (configJson?.optJSONObject("event") != null) {
            eventConfig =
                gson.fromJson(
                    configJson?.optJSONObject("event")
                        .toString(),
                    RefGenericConfigAdNetworksDetails::class.java
                )
        }
    }

    private fun parseAll() {
        parseWv()
        parseDialog()
        parseEvent()
        parseAdObj()
        parsePrebid()
    }

    private fun parsePrebid() {
        if (configJson?.optJSONObject("prebid_cfg") != null) {
            prebidConfig =
                gson.fromJson(
                    configJson?.optJSONObject("prebid_cfg")
                        .toString(),
                    AdConfigData::class.java
                )
        }
    }

    private fun parseWv() {
        if (configJson?.optJSONObject("wv") != null) {
            wvConfig =
                gson.fromJson(
                    configJson?.optJSONObject("wv")
                        .toString(),
                    RefGenericConfigAdNetworksDetails::class.java
                )
        }
    }
}
