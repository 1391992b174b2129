/*
 * Hands its JSON, which may be null, and the name "native" to AdapterConfig.
 */
package p.haeg.mediation

import org.json.JSONObject

internal class NativeJsonParams(jsonData: JSONObject?) : AdapterConfig(jsonData, "native")
