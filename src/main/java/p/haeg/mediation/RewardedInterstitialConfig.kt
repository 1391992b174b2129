/*
 * Reads the rewarded-interstitial section of a JSON config into typed detail objects. The init
 * block takes the "rewardedinterstitial" object from the input when it is there, then calls
 * parseAllConfigs. That method runs the base parsing first and then fills the tag, obj, adpc and
 * epdpc details in that order. A section that is missing gets a default-constructed details
 * object, so no field is left unset.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails

import org.json.JSONObject

open class RewardedInterstitialConfig(adMobObj: JSONObject?, reflectionId: AdObjectType) :
    AdConfig(reflectionId, adMobObj, "rewardedinterstitial") {
    /**
     * Assigned by parseObjConfig during construction; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var genericDetails: RefGenericConfigAdNetworksDetails
    lateinit var adpcDetails: RefDynamicPollerConfigAdNetworksDetails
    lateinit var epdpcPollerDetails: RefDynamicPollerConfigAdNetworksDetails

    /**
     * If the input is null or has no "rewardedinterstitial" key, adConfigJson keeps the value it
     * held before this block, and parsing still runs on it.
     */
    init {
        adMobObj?.let {
            if (it.has("rewardedinterstitial")) {
                adConfigJson = it.optJSONObject("rewardedinterstitial")
            }
        }
        parseAllConfigs()
    }

    /**
     * Marked final so subclasses of this open class cannot change which sections are parsed or
     * their order.
     */
    final override fun parseAllConfigs() {
        super.parseAllConfigs()
        parseTagConfig()
        parseObjConfig()
        parseAdpcConfig()
        parseEpdpcConfig()
    }

    /**
     * Returns the object set by parseEpdpcConfig, which always runs during construction.
     */
    fun getEpdpcDetails(): RefDynamicPollerConfigAdNetworksDetails {
        return epdpcPollerDetails
    }

    fun parseAdpcConfig() {
        // optJSONObject returns null when "adpc" is absent or is not an object, as with "adpc": 5.
        // Both cases produce an empty details object.
        val adpcConfig = adConfigJson.optJSONObject("adpc")
        adpcDetails = if (adpcConfig == null) {
            RefDynamicPollerConfigAdNetworksDetails()
        } else {
            // Gson reads the section from its serialized string, so only fields that match
            // RefDynamicPollerConfigAdNetworksDetails are filled.
            gson.fromJson(adpcConfig.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
        }
    }

    fun parseEpdpcConfig() {
        val epdpcConfig = adConfigJson.optJSONObject("epdpc")
        epdpcPollerDetails = if (epdpcConfig == null) {
            RefDynamicPollerConfigAdNetworksDetails()
        } else {
            gson.fromJson(epdpcConfig.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
        }
    }

    fun parseObjConfig() {
        val objConfig = adConfigJson.optJSONObject("obj")
        genericDetails = objConfig?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseTagConfig() {
        val tagConfig = adConfigJson.optJSONObject("tag")
        // tagDetails belongs to AdConfig. Because it is assigned after super.parseAllConfigs, this
        // value replaces any value the base set.
        tagDetails = tagConfig?.let {
            gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java)
        } ?: RefJsonConfigAdNetworksDetails()
    }
}
