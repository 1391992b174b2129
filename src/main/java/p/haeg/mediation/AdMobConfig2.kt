/*
 * Adds the "obj" and "m_obj" sub-objects to the AdMob configuration, parsing them with the json
 * and gson that the base class provides. loadConfigs runs the base parsing first and then these
 * two parsers.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class AdMobConfig2(adMobObj: JSONObject?, format: String) : BaseAdMobConfig(adMobObj, format) {

    /**
     * Null only until loadConfigs runs; after that it holds a parsed instance, or an empty one
     * when the key is missing or not an object.
     */
    var objConfig: RefGenericConfigAdNetworksDetails? = null
        private set
    var mObjConfig: RefGenericConfigAdNetworksDetails? = null
        private set

    override fun loadConfigs() {
        super.loadConfigs()
        parseObjConfig()
        parseMObjConfig()
    }

    fun parseMObjConfig() {
        val jsonObjWithData =
            json.optJSONObject("m_obj")
        val result = jsonObjWithData?.let {
            gson.fromJson(
                it.toString(), RefGenericConfigAdNetworksDetails::class.java
            )
        }
        mObjConfig = result ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseObjConfig() {
        val jsonObjWithData =
            json.optJSONObject("obj")
        val result = jsonObjWithData?.let {
            gson.fromJson(
                it.toString(), RefGenericConfigAdNetworksDetails::class.java
            )
        }
        objConfig = result ?: RefGenericConfigAdNetworksDetails()
    }
}
