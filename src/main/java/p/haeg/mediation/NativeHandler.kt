package p.haeg.mediation

import org.json.JSONObject

/** Format settings of native ads of one network. */
class NativeHandler(formatConfig: JSONObject?) : FormatHandler(formatConfig)
