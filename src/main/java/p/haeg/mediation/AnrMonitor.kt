package p.haeg.mediation

import android.os.Build
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager
import kotlinx.coroutines.CoroutineDispatcher

internal object AnrMonitor {

    /**
     * Starts ANR monitoring when an application context is available and the foreground check passes.
     * From API 30 the ANR detector is started directly; below it the request is handed to [MainThreadPoster].
     *
     * @param taskDispatcher Dispatcher handed to the ANR detector.
     */
    fun startMonitoring(taskDispatcher: CoroutineDispatcher) {
        try {
            val context = MibeFen.getContext()
            if (context != null &&
                ForegroundActivityManager.isInForeground()
            ) {
                if (Build.VERSION.SDK_INT >= 30) {
                    AnrDetector.start(
                        context = context,
                        taskDispatcher = taskDispatcher,
                        onAnrDetected = { data, tag ->
                            reportAnr(data, tag)
                        },
                    )
                    return
                }

                MainThreadPoster.post { startMonitoring(taskDispatcher) }
                return
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so monitoring never throws to the caller.
            ErrorLogger.log(e)
        }
    }

    /**
     * Reports the text extracted from the cause of the given exception, if any, as an ANR.
     *
     * @param exception The AnrException containing the root cause.
     */
    fun reportThrowable(exception: AnrException) {
        exception.cause?.let { cause ->
            val causeText = cause.getClassName()
            // A cause without a class name produces no report.
            if (causeText != null) {
                reportAnr(causeText)
            }
        }
    }

    /**
     * Parses an ANR trace and reports it as an app or SDK ANR.
     * Traces whose first part shows the thread in a runnable state are not reported.
     *
     * @param data The ANR trace or error message string.
     * @param tag  Tag passed along with the report.
     */
    fun reportAnr(
        data: String,
        tag: String? = "ANR",
    ) {
        // With limit 2 the trace splits only at its first ")": "Thread (state = BLOCKED) at
        // p.haeg.w.X" gives "Thread (state = BLOCKED" and " at p.haeg.w.X".
        val parts = data.split(Regex("\\)"), limit = 2)
        // Data with no ")" yields one part and is dropped, as is a thread reported runnable before
        // that bracket.
        if (parts.size > 1 && !parts[0].contains("state = RUNNABLE") && !parts[0].contains("tid=1 Runnable")) {
            val adapterManager = MibeFenManager.getAdapterManager()
            val mediationReferences =
                if (adapterManager.isMediationIntegrated) {
                    adapterManager.directMediationAdReferences
                } else {
                    MibeFenManager.getAdCache()
                }
            val info = "${mediationReferences}\n\n$data"
            // The SDK or app source is decided only from the text after the first ")".
            if (parts[1].contains("p.haeg.w") || parts[1].contains("com.mibefen")) {
                // sdk ANR
                ErrorLogger.log(AnrSource.SDK_ANR, tag, info)
            } else {
                // app ANR
                ErrorLogger.log(AnrSource.APP_ANR, tag, info)
            }
        }
    }
}
