package p.haeg.mediation

import org.json.JSONObject

/** Format settings of banner ads of one network. */
class BannerHandler(formatConfig: JSONObject?) : FormatHandler(formatConfig)
