/*
 * Passes the given JSON and the fixed string "rewarded" to AdFormatConfig.
 */
package p.haeg.mediation

import org.json.JSONObject

class RewardedJsonAdapter(obj: JSONObject?) : AdFormatConfig(obj, "rewarded")
