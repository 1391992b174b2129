package p.haeg.mediation

import com.google.gson.GsonBuilder
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/**
 * Remote config of a network's mediation adapter for one format: where its ad object sits
 * ("<format>.obj"), read from the SDK config's section for the network. A missing section gives
 * an empty default.
 */
open class AdapterConfig @JvmOverloads constructor(adSdkConfig: JSONObject?, adFormat: String = "banner") {
    val adNetworkDetails: RefGenericConfigAdNetworksDetails =
        adSdkConfig?.optJSONObject(adFormat)?.optJSONObject("obj")
            ?.let { GsonBuilder().create().fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails()
}
