package p.haeg.mediation

import org.json.JSONObject

/** Format settings of rewarded and rewarded interstitial ads of one network. */
class RewardedHandler(formatConfig: JSONObject?) : FormatHandler(formatConfig)
