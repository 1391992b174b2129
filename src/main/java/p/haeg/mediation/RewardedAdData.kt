/*
 * Ad network params for the rewarded format, built from JSON with the key "rewarded".
 */
package p.haeg.mediation

import org.json.JSONObject

internal class RewardedAdData(obj: JSONObject) : AdNetworkParamsHolder(obj, "rewarded")
