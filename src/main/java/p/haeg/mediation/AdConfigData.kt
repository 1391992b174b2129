/*
 * Holds per-network reflection settings that Gson fills from a JSON object, one field per key
 * named in its @SerializedName annotation. The fields are private and have no setters here, so
 * deserialization is what sets them; callers read them through getters. Each nullable entry stays
 * null when its key is missing from the JSON.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.annotations.SerializedName

open class AdConfigData {

    /**
     * ad_data uses the JSON-typed details class, unlike the generic-typed entries that follow;
     * adpc below uses the dynamic-poller type.
     */
    @SerializedName("ad_data")
    private var adData: RefJsonConfigAdNetworksDetails? = null

    @SerializedName("p_data")
    private var pData: RefGenericConfigAdNetworksDetails? = null

    @SerializedName("ad_uuid")
    private var adUuid: RefGenericConfigAdNetworksDetails? = null

    @SerializedName("p_uuid")
    private var pUuid: RefGenericConfigAdNetworksDetails? = null

    @SerializedName("wv")
    private var wv: RefGenericConfigAdNetworksDetails? = null

    @SerializedName("a_dialog")
    private var aDialog: RefGenericConfigAdNetworksDetails? = null

    @SerializedName("adpc")
    private var adpc: RefDynamicPollerConfigAdNetworksDetails? = null

    /**
     * Starts as an empty list, so getAdapters returns a non-null list when the JSON omits
     * "adapters".
     */
    @SerializedName("adapters")
    private val adapters: List<String> = emptyList()

    @SerializedName("ad_uuid_regex_list")
    private val adUuidRegexList: List<RefStringConfigAdNetworksDetails> = emptyList()

    fun getAdpc(): RefDynamicPollerConfigAdNetworksDetails? {
        return adpc
    }

    fun getAdData(): RefJsonConfigAdNetworksDetails? {
        return adData
    }

    fun getAdUuid(): RefGenericConfigAdNetworksDetails? {
        return adUuid
    }

    fun getAdapters(): List<String> {
        return adapters
    }

    fun getADialog(): RefGenericConfigAdNetworksDetails? {
        return aDialog
    }

    fun getPData(): RefGenericConfigAdNetworksDetails? {
        return pData
    }

    fun getPUuid(): RefGenericConfigAdNetworksDetails? {
        return pUuid
    }

    fun getWv(): RefGenericConfigAdNetworksDetails? {
        return wv
    }
}
