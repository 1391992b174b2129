/*
 * Runs one shared refresh loop over ad loadables. Each round loads the SDK config first, then
 * loads all ready mediation configs concurrently, showing each one as its load completes. It then
 * releases the mediation configs and posts the status to the callback dispatcher. Next it waits
 * for the shortest positive delay among the ready mediation configs, or two hours if there is
 * none, while collecting eventFlow. startPeriodicRefresh replaces any running loop, and cancelJob
 * stops it.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

var serviceJob: Job? = null
private var pendingJob: Job? = null
/**
 * Starts at SUCCESS and is set to SUCCESS_PERIODIC after every round, and it is never reset, so
 * only the first round reported in the process carries SUCCESS.
 */
var resultStatus: LoadResult = LoadResult.SUCCESS
/**
 * Has no replay, so an emission made while nothing is collecting is dropped.
 */
private val eventFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
fun cancelJob() {
    serviceJob?.cancel()
}

private fun findShortestPeriod(configServiceList: Array<out AdLoadable>): Long {
    val refreshPeriods = mutableListOf<Long>()
    configServiceList.forEach {
        val refreshPeriod = it.getDelayMillis()
        if (it.isAdReady() && refreshPeriod > 0) {
            refreshPeriods.add(refreshPeriod)
        }
    }
    // Example: ready configs with delays 0, 5000 and 3000 give 3000. If no ready config has a
    // positive delay, the result is 0 and the caller falls back to two hours.
    return refreshPeriods.minOrNull() ?: 0L
}

private suspend fun startServices(
    coroutineScope: CoroutineScope,
    configServiceList: Array<out AdLoadable>,
    cb: AhCallback
): List<Deferred<Unit>> {
    val jobs = mutableListOf<Deferred<Unit>>()

    configServiceList.forEach { service ->
        if (service.isAdReady()) {
            val job = coroutineScope.async<Unit> {
                service.loadAd(cb)
            }.apply {
                // Fires on any completion, including failure or cancellation, so show runs even
                // when loadAd did not succeed.
                invokeOnCompletion {
                    // Once job is completed, show the ad
                    service.show()
                }
            }
            jobs.add(job)
        }
    }
    return jobs
}

private fun createErrorHandler(
    dispatcher: CoroutineDispatcher,
    cb: AhCallback
): CoroutineExceptionHandler {
    return CoroutineExceptionHandler { _, e ->
        ErrorLogger.log(e)
        // Reports FAILURE_AND_STOP without releasing any service. A failing load cancels the loop,
        // so no further rounds run.
        notifyServices(dispatcher, cb, LoadResult.FAILURE_AND_STOP)
    }
}

fun startPeriodicRefresh(
    serviceCoroutineDispatcher: CoroutineDispatcher,
    callbackDispatcher: CoroutineDispatcher,
    cb: AhCallback,
    adSdkConfig: AdSdkConfig,
    vararg mediationSdkConfigList: AdLoadable
) {
    cancelJob()

    serviceJob = CoroutineScopes.instance.lazyScope.launch(
        serviceCoroutineDispatcher + createErrorHandler(
            callbackDispatcher,
            cb
        )
    ) {
        while (this.isActive) {
            startServices(this, arrayOf(adSdkConfig), cb).awaitAll()
            startServices(this, mediationSdkConfigList, cb).awaitAll()
            notifyServices(callbackDispatcher, cb, resultStatus, *mediationSdkConfigList)
            val periodMillis =
                findShortestPeriod(mediationSdkConfigList).takeIf { it > 0 }
                    ?: (3600 * 2 * 1000L)
            resultStatus = LoadResult.SUCCESS_PERIODIC

            try {
                // Waits for the refresh period or until an event arrives
                pendingJob = launch {
                    withTimeoutOrNull(periodMillis) {
                        eventFlow.collect()
                    }
                }
                pendingJob?.join()

            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }
}

fun notifyServices(
    callbackCoroutineDispatcher: CoroutineDispatcher,
    cb: AhCallback,
    resultCode: LoadResult,
    vararg ahServices: AdLoadable
) {
    ahServices.forEach {
        it.release()
    }
    CoroutineScopes.instance.lazyScope.launch(callbackCoroutineDispatcher) {
        cb.onResult(resultCode)
    }
}

fun emitEvent() {
    CoroutineScopes.instance.lazyScope.launch {
        eventFlow.emit(Unit)
    }
}
