package p.haeg.mediation

import org.json.JSONObject

/**
 * Remote config of Prebid native ads: the SDK config's section for the network, kept as the ad config
 * manager hands it over when it creates this config.
 */
class PrebidNativeAdapter(private val adSdkConfig: JSONObject?) {
    fun getConfig(): JSONObject = adSdkConfig ?: JSONObject()
}
