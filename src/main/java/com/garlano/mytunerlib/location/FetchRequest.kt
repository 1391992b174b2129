/*
 * Runs one OkHttp request, routed through the Firebase Performance wrapper, and turns its outcome
 * into a MediaItem. The call is enqueued and awaited without blocking a thread, and it is
 * cancelled if the coroutine is cancelled. A successful body is parsed by classRef into
 * SuccessResult, while a non-success response or any thrown exception becomes ScanRecord2. Every
 * result carries the start timestamp, the title and the fallback value.
 */
package com.garlano.mytunerlib.location

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlin.system.measureTimeMillis

class FetchRequest(
    private val title: String,
    private val fallback: () -> Long,
    private val classRef: (String) -> String,
    private val request: OkHttpClient,
    private val jsonResponse: Request
) {
    suspend fun CoroutineScope.fetch(): MediaItem {
        // Start instant of the fetch; every result reports it as its timestamp.
        val timestamp = System.currentTimeMillis()
        // Assigned inside measureTimeMillis, whose in-place call contract lets this val be
        // initialized there.
        val result: Result<MediaItem>
        val totalDuration = measureTimeMillis {
            result = runCatching {
                val response: Response
                // Times only the wait for the response; results from thrown failures report
                // totalDuration instead.
                val requestDuration = measureTimeMillis {
                    val call: Call = request.newCall(jsonResponse)
                    // Bridges the asynchronous OkHttp call to the coroutine and awaits its response.
                    response = suspendCancellableCoroutine { sms ->
                        sms.invokeOnCancellation(CallCanceller(call))
                        FirebasePerfOkHttpClient.enqueue(call, ContinuationCallback(sms))
                    }
                }
                // use closes the response even if reading the body throws.
                response.use { consentableCmpIds ->
                    val body: String? = consentableCmpIds.body?.string()
                    if (consentableCmpIds.isSuccessful) {
                        val parsevalue = body?.let(classRef)
                        SuccessResult(
                            parsevalue,
                            fallback(),
                            timestamp,
                            title,
                            requestDuration,
                            setOf()
                        )
                    } else {
                        ScanRecord2(
                            fallback(),
                            Throwable(body ?: consentableCmpIds.message),
                            timestamp,
                            title,
                            requestDuration
                        )
                    }
                }
            }
        }
        // Rethrows if the scope was cancelled, so a cancellation caught by runCatching is not
        // returned as an error result.
        ensureActive()
        return result.getOrElse {
            ScanRecord2(fallback(), it, timestamp, title, totalDuration)
        }
    }
}
