package p.haeg.mediation

import org.json.JSONObject

/**
 * Utility to cleanup invalid vast content.
 * Implementation has following method:
 *     fun sanitize(input: JSONObject?): JSONObject?
 */
object VastContentCleaner {

    fun sanitize(input: JSONObject?): JSONObject? {
        return sanitizeVastContent(input)
    }

    /**
     * Mutates and returns the same object, and null input gives null. Example:
     * "<a><HTMLResource>x</HTMLResource></a>" becomes "<a></a>".
     */
    private fun sanitizeVastContent(input: JSONObject?): JSONObject? {
        val vasRegex = Regex("<HTMLResource>.*?</HTMLResource>")
        return input?.put(
            "ge_vast_content",
            input.optString("ge_vast_content", "").replace(regex = vasRegex) {
                it.value.replace(it.value, "")
            })
    }
}
