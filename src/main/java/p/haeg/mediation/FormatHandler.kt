package p.haeg.mediation

import org.json.JSONObject

/** The SDK config's settings of one ad format for one network (its "format config" section). */
open class FormatHandler(private val formatConfig: JSONObject?) {
    fun getConfig(): JSONObject = formatConfig ?: JSONObject()
}
