package p.haeg.mediation

import com.mibefen.sdk.configuration.model.pimp.PimpData
import org.json.JSONObject

/** Builds the publisher-integration snapshot (networks, versions, features) the SDK reports. */
class PimpConfigFetcher {
    fun fetch(): JSONObject? = PimpData.collect()
}
