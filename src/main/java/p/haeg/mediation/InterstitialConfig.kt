/*
 * Hands the given JSON object and the "interstitial" key to its parameter-holder base class.
 */
package p.haeg.mediation

import org.json.JSONObject

class InterstitialConfig(obj: JSONObject) : AdNetworkParamsHolder(obj, "interstitial")
