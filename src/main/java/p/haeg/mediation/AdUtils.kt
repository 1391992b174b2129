package p.haeg.mediation

import android.util.Base64
import kotlin.math.roundToLong
import kotlin.math.sqrt

/** Small helpers of the SDK's adapters: store links, base64 checks and duration statistics. */
object AdUtils {
    /** The Play Store page of an app id; null for a null or blank id. */
    @JvmStatic
    fun buildPlayStoreUrl(packageId: String?): String? =
        packageId?.takeIf { it.isNotBlank() }?.let { "https://play.google.com/store/apps/details?id=$it" }

    /** Whether the text decodes as base64. */
    @JvmStatic
    fun isBase64(data: String): Boolean = try {
        Base64.decode(data, Base64.DEFAULT)
        true
    } catch (e: IllegalArgumentException) {
        false
    }

    /** The population standard deviation of the durations, rounded to a whole number. */
    @JvmStatic
    fun standardDeviation(values: List<Long>): Long {
        if (values.isEmpty()) return 0L
        val mean = values.average()
        val variance = values.sumOf { (it - mean) * (it - mean) } / values.size
        return sqrt(variance).roundToLong()
    }
}
