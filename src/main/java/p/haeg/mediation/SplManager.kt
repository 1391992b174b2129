package p.haeg.mediation

import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import org.json.JSONArray

/** The config's "spl" list of patterns, joined into one pattern (null when empty or invalid). */
class SplManager {
    @Volatile
    private var pattern: Pattern? = null

    fun update(spl: JSONArray?) {
        val parts = (0 until (spl?.length() ?: 0)).mapNotNull { spl?.optString(it)?.takeIf { s -> s.isNotEmpty() } }
        pattern = try {
            if (parts.isEmpty()) null else Pattern.compile(parts.joinToString("|") { "(?:$it)" })
        } catch (e: PatternSyntaxException) {
            ErrorLogger.log(e)
            null
        }
    }

    fun getPattern(): Pattern? = pattern
}
