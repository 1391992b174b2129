/*
 * Finds an ad's WebView on the extractor dispatcher and hands it to the request's JS wrapper flow
 * on the callback dispatcher. While a job exists, startLoading only stores the newest request in
 * pendingParams and returns. The job first scans an Activity's view tree and otherwise uses a
 * reflection lookup limited to two seconds. On a null result, completeLoad clears the job, logs
 * the elapsed time, relaunches any stored request and sets null on the flow.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class AdDispatcher {
    /**
     * While non-null, startLoading queues requests instead of launching; completeLoad and cancel
     * clear it.
     */
    @Volatile
    private var loadJob: Job? = null

    /**
     * A later queued request overwrites an earlier one.
     */
    @Volatile
    private var pendingParams: ReflectionRequest? = null

    fun startLoading(params: ReflectionRequest) {
        loadJob?.let {
            synchronized(it) {
                pendingParams = params
            }
            return
        }

        // Drops any queued request, since this call starts its own load.
        pendingParams = null

        loadJob = params.getCoroutineScope().launch(params.getExtractorDispatcher()) {
            val startTime = System.currentTimeMillis()

            // The reflection lookup runs only if the decor view scan returns null.
            val webView: WebView? = if (params.getAdViewRef().get() is Activity) {
                ViewUtils.findWebView((params.getAdViewRef().get() as Activity).window.decorView.rootView)
                    ?: waitForWebView(params)
            } else {
                waitForWebView(params)
            }

            // Runs on the extractor dispatcher, before the flow is updated, and also receives
            // null.
            params.getResultCallback()?.invoke(webView)

            if (webView == null) {
                // No WebView found: report it, run any pending request and deliver null
                completeLoad(params, startTime)
            } else {
                attachWebView(params, webView)
            }
        }
    }

    /**
     * Returns null if the reflection lookup has not finished within 2000 ms.
     */
    private suspend fun waitForWebView(params: ReflectionRequest): WebView? =
        withTimeoutOrNull(2000L) {
            ReflectionUtils.findByReflection(
                params.getReflectionId(),
                WebView::class.java,
                params.getAdViewRef().get(),
                params.getMd()
            ) as WebView?
        }

    private suspend fun attachWebView(params: ReflectionRequest, webView: WebView) {
        withContext(params.getCallbackDispatcher()) {
            params.getJsWrapperFlow().setWebView(webView)
        }
    }

    private suspend fun completeLoad(params: ReflectionRequest, startTime: Long) {
        // Cleared first so the startLoading call below launches a new job instead of queueing
        // again.
        loadJob = null

        // The report is skipped if the ad view is already gone.
        val finalAdView = params.getAdViewRef().get()
        if (finalAdView != null) reportMissingWebView(
            finalAdView,
            params.getMd(),
            params.getAdNetworkClass(),
            params.getFunctionName(),
            System.currentTimeMillis() - startTime
        )

        // The queued request is launched before null is handed to the flow.
        pendingParams?.let { call ->
            startLoading(call)
        }

        withContext(params.getCallbackDispatcher()) {
            params.getJsWrapperFlow().setWebView(null)
        }
    }

    private fun reportMissingWebView(
        finalAdView: Any,
        md: Int,
        adNetworkClass: Class<*>,
        functionName: String,
        duration: Long,
    ) {
        ErrorLogger.logError(
            AnrSource.WEBVIEW_MISSING,
            "WV",
            "Can not extract WebView with MD[$md] from" +
                    " ${if (finalAdView is Activity) "Activity" else "Ad object"}" +
                    " for ${adNetworkClass.simpleName} in $functionName " +
                    "and it took ${duration}ms"
        )
    }

    /**
     * Nothing queued is replayed after this.
     */
    fun cancel() {
        loadJob?.cancel()
        loadJob = null
        pendingParams = null
    }
}
