package p.haeg.mediation

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean
import java.util.stream.Collectors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * A class for detecting and reporting Application Not Responding (ANR) events.
 */
object AnrDetector {

    /**
     * Indicates whether an ANR event has been reported.
     */
    private val reported = AtomicBoolean(false)

    /**
     * Starts the ANR detection process.
     *
     * @param context The application context.
     * @param taskDispatcher The coroutine dispatcher for executing asynchronous tasks.
     * @param anrLogExtractorCallback The callback for logging extracted ANR information.
     */
    fun start(
        context: Context,
        taskDispatcher: CoroutineDispatcher,
        anrLogExtractorCallback: (String, String) -> Unit
    ) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        collectHistoricalExits(activityManager, taskDispatcher, anrLogExtractorCallback)
    }

    /**
     * Collects historical exit reasons and checks for ANR events.
     *
     * @param activityService The [ActivityManager] for retrieving exit information.
     * @param taskDispatcher The coroutine dispatcher for executing asynchronous tasks.
     * @param anrLogExtractorCallback The callback for logging extracted ANR information.
     */
    private fun collectHistoricalExits(
        activityService: ActivityManager,
        taskDispatcher: CoroutineDispatcher,
        anrLogExtractorCallback: (String, String) -> Unit
    ) {
        // The flag is also checked in parseTrace, because a report launched earlier may finish
        // while this call runs. It is set only after a successful "ANR" report.
        if (reported.get()) {
            return
        }

        val scope = CoroutineScopes.instance.getLazyScope()
        scope.launch(taskDispatcher) {
            // Reading the exit history is given at most one minute
            withTimeout(60000L) {
                try {
                    // With a null package and zero pid and count, this returns every recorded exit
                    // of this app, newest first, so this picks the most recent ANR. If there is
                    // none, first throws NoSuchElementException.
                    activityService.getHistoricalProcessExitReasons(null, 0, 0)
                        .first { it.reason == ApplicationExitInfo.REASON_ANR }
                        .let { lastExit -> parseTrace(lastExit, anrLogExtractorCallback) }
                } catch (e: NoSuchElementException) {
                    // No ANR exit has been recorded
                }
            }
        }
    }

    /**
     * Parses the trace of the ANR event and checks for specific stack information.
     *
     * @param applicationExitInfo The exit information containing the ANR event.
     * @param anrLogExtractorCallback The callback for logging extracted ANR information.
     */
    private fun parseTrace(
        applicationExitInfo: ApplicationExitInfo,
        anrLogExtractorCallback: (String, String) -> Unit
    ) {
        try {
            if (reported.get()) {
                return
            }

            // Some exits have no trace stream. Then nothing is reported and the flag stays false.
            applicationExitInfo.traceInputStream?.use { inputStream ->
                InputStreamReader(inputStream).use { streamReader ->
                    BufferedReader(streamReader).use { reader ->
                        val trace = reader.lines().collect(Collectors.joining("\n"))
                        try {
                            // The main thread's dump starts with a line beginning with "main" in
                            // quotes.
                            trace.split("\n").first { it.startsWith("\"main\"") }.let { mainThread ->
                                val mainTraceIndex = trace.indexOf(mainThread)
                                val fullStack = trace.substring(mainTraceIndex)
                                // endIndex is where the last non-empty line before the first blank
                                // line starts. If the stack has no blank line, the index becomes
                                // -2 and throws, which leads to the full-trace fallback.
                                val endIndex =
                                    fullStack.split("\n").let { it[it.indexOfFirst { line -> line.isEmpty() } - 1] }
                                        .let { fullStack.indexOf(it) }

                                // The process id is appended so the report can be matched to the
                                // exited process.
                                anrLogExtractorCallback(
                                    fullStack.substring(0, endIndex) + "ProcessId = ${applicationExitInfo.pid}\n",
                                    "ANR"
                                )

                                reported.set(true)
                            }
                        } catch (e: Exception) {
                            // Any parse failure sends the whole trace under another tag. The flag
                            // stays false, so a later start can report again.
                            anrLogExtractorCallback(
                                trace,
                                "ANR_TRACE_TOTAL"
                            )
                            ErrorLogger.logException(e)
                        }
                    }
                }
            }
        } catch (e: IOException) {
            ErrorLogger.logException(e)
        }
    }

}
