/*
 * Reads three integer md settings from the "ric" object under the given format key; a missing
 * JSON, format object, ric object or key gives 0.
 */
package p.haeg.mediation

import org.json.JSONObject

class MediationRiConfig(configJson: JSONObject?, adFormat: String) : RiConfig {
    private var ricConfig = configJson?.optJSONObject(adFormat)?.optJSONObject("ric")

    override fun getPreRiMd(): Int {
        return ricConfig?.optInt("pre_ri_md") ?: 0
    }

    override fun getLoadMd(): Int {
        return ricConfig?.optInt("l_md") ?: 0
    }

    override fun getRiMd(): Int {
        return ricConfig?.optInt("ri_md") ?: 0
    }
}
