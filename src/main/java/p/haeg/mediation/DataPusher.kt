package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** Sends what the SDK gathered before it could report: the app's launch time and pending error reports. */
object DataPusher {
    const val PATH = "report/errors"

    @JvmStatic
    fun sendTimestamp(appLaunchTime: Long) {
        runCatching { PreferenceStore.putLong("app_launch_ts", appLaunchTime) }
    }

    /** Posts the error reports gathered so far, on the given dispatcher. */
    @JvmStatic
    fun flush(dispatcher: CoroutineDispatcher) {
        CoroutineScopes.getLazyScope().launch(dispatcher) {
            val pending = ErrorLogger.flush(null)
            if (pending.isEmpty()) return@launch
            val payload = JSONObject().put("errors", JSONArray(pending))
            RemoteConfigBase.post(PATH, AdPayload(false).build(false, true, false, "report", payload).toString())
        }
    }
}
