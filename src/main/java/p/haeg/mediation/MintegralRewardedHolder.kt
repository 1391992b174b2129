package p.haeg.mediation

import org.json.JSONObject

/**
 * Remote config of Mintegral rewarded ads: the SDK config's section for the network, kept as the ad config
 * manager hands it over when it creates this config.
 */
class MintegralRewardedHolder(private val adSdkConfig: JSONObject?) {
    fun getConfig(): JSONObject = adSdkConfig ?: JSONObject()
}
