/*
 * Turns one format's section of a remote JSON config into nine typed settings, each parsed with
 * Gson from a fixed key, with hard-coded defaults when the key is missing. The constructor picks
 * the section named by adFormat and then calls parseAll, so every lateinit property is set before
 * construction ends. The timeout settings back the three Md getters. An override of parseAll runs
 * from this constructor, before the subclass's own properties are initialized, and must still
 * assign every property here.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class RemoteConfigHolder(
    obj: JSONObject?,
    adFormat: String?
) {

    private val gson: Gson = GsonBuilder().create()
    /**
     * Starts as an empty object, so if obj lacks adFormat, every parser falls back to its
     * defaults.
     */
    private var rawJson: JSONObject? = JSONObject()

    lateinit var interstitialConfig: RefGenericConfigAdNetworksDetails
        private set
    lateinit var bannerConfig: RefGenericConfigAdNetworksDetails
        private set
    lateinit var lbInterstitialConfig: RefGenericConfigAdNetworksDetails
        private set
    lateinit var lbBannerConfig: RefGenericConfigAdNetworksDetails
        private set
    /**
     * Private, and read only through the three Md getters.
     */
    private lateinit var timeoutConfig: RefGenericConfigAdNetworksDetails
    lateinit var nativeDisplayConfig: RefGenericConfigAdNetworksDetails
        private set
    lateinit var skipLoadConfig: RefGenericConfigAdNetworksDetails
        private set
    lateinit var waterfallConfig: RefGenericConfigAdNetworksDetails
        private set
    lateinit var expConfig: RefGenericConfigAdNetworksDetails
        private set

    init {
        // If the key's value is not a JSON object, rawJson becomes null, which the parsers treat
        // the same as a missing section.
        if (obj != null && obj.has(adFormat)) {
            rawJson = obj.optJSONObject(adFormat)
        }
        // Must run here because a lateinit property throws if it is read before it is assigned.
        parseAll()
    }

    /**
     * With no "b_t_d_c" entry, this and the next two getters read from the timeout defaults.
     */
    fun getJsonMd(): Int = timeoutConfig.getJsonMD()

    fun getVastMd(): Int = timeoutConfig.getVastMD()

    fun getMd(): Int = timeoutConfig.getMd()

    fun parseBannerConfig() {
        // The sub-object is turned back into a string so Gson can map it. When present, it
        // replaces the whole default; the defaults apply only when the key is missing or is not an
        // object.
        val jsonString = rawJson?.optJSONObject("b_d_obj")?.toString()
        bannerConfig = jsonString?.let { gson.fromJson(it, RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails(7, 0, 0, null)
    }

    fun parseInterstitialConfig() {
        val jsonString = rawJson?.optJSONObject("b_i_obj")?.toString()
        interstitialConfig = jsonString?.let { gson.fromJson(it, RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails(3, 0, 0, null)
    }

    fun parseTimeoutConfig() {
        val jsonString = rawJson?.optJSONObject("b_t_d_c")?.toString()
        // Unlike the other settings, the timeout default has three non-zero values, because the Md
        // getters depend on it.
        timeoutConfig = jsonString?.let { gson.fromJson(it, RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails(30, 50, 3, null)
    }

    fun parseExpConfig() {
        val jsonString = rawJson?.optJSONObject("exp_obj")?.toString()
        expConfig = jsonString?.let { gson.fromJson(it, RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails(3, 0, 0, null)
    }

    fun parseLbBannerConfig() {
        val jsonString = rawJson?.optJSONObject("l_b_d_obj")?.toString()
        lbBannerConfig = jsonString?.let { gson.fromJson(it, RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails(5, 0, 0, null)
    }

    fun parseLbInterstitialConfig() {
        val jsonString = rawJson?.optJSONObject("l_b_i_obj")?.toString()
        lbInterstitialConfig = jsonString?.let { gson.fromJson(it, RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails(5, 0, 0, null)
    }

    fun parseNativeDisplayConfig() {
        val jsonString = rawJson?.optJSONObject("n_d_obj")?.toString()
        nativeDisplayConfig = jsonString?.let { gson.fromJson(it, RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails(6, 0, 0, null)
    }

    fun parseSkipLoadConfig() {
        val jsonString = rawJson?.optJSONObject("s_l_obj")?.toString()
        skipLoadConfig = jsonString?.let { gson.fromJson(it, RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails(7, 0, 0, null)
    }

    fun parseWaterfallConfig() {
        val jsonString = rawJson?.optJSONObject("wr_obj")?.toString()
        waterfallConfig = jsonString?.let { gson.fromJson(it, RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails(0, 0, 0, null)
    }

    /**
     * Order does not matter: each parser reads only rawJson and writes only its own property.
     */
    open fun parseAll() {
        parseInterstitialConfig()
        parseBannerConfig()
        parseLbInterstitialConfig()
        parseLbBannerConfig()
        parseTimeoutConfig()
        parseNativeDisplayConfig()
        parseSkipLoadConfig()
        parseWaterfallConfig()
        parseExpConfig()
    }
}
