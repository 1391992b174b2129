package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.uan.UANFailureReason
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Reports ads the SDK could not monitor (unmonitored ad networks, "UAN") and integration failures
 * to the SDK's server, on the background scope.
 */
object UanReporter {
    const val PATH = "report/uan"

    /** An ad of a network whose adapter is not complete (unsupported or version mismatch). */
    @JvmStatic
    fun report(adSdk: AdSdk, adFormat: AdFormat) {
        send(JSONObject().put("reason", UANFailureReason.UNSUPPORTED_ADNETWORK.name)
            .put("an", adSdk.id).put("adf", adFormat.id))
    }

    @JvmStatic
    @JvmOverloads
    fun report(reason: UANFailureReason, description: String, adFormatId: Int, mediationId: Int, adNetworkId: Int = -1) {
        send(JSONObject().put("reason", reason.name).put("desc", description)
            .put("adf", adFormatId).put("me", mediationId).put("an", adNetworkId))
    }

    @JvmStatic
    fun reportFailure(reason: UANFailureReason, description: String) {
        send(JSONObject().put("reason", reason.name).put("desc", description))
    }

    private fun send(event: JSONObject) {
        val body = AdPayload(false).build(false, true, false, "uan", event).toString()
        CoroutineScopes.getLazyScope().launch { RemoteConfigBase.post(PATH, body) }
    }
}
