package p.haeg.mediation

import org.json.JSONObject

/** Format settings of interstitial ads of one network. */
class InterstitialHandler(formatConfig: JSONObject?) : FormatHandler(formatConfig)
