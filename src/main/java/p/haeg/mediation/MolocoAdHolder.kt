package p.haeg.mediation

import org.json.JSONObject

/**
 * Remote config of Moloco rewarded ads: the SDK config's section for the network, kept as the ad config
 * manager hands it over when it creates this config.
 */
class MolocoAdHolder(private val adSdkConfig: JSONObject?) {
    fun getConfig(): JSONObject = adSdkConfig ?: JSONObject()
}
