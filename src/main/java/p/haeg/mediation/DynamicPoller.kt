package p.haeg.mediation

import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicInteger

class DynamicPoller<T> private constructor(private val params: PollerConfig) {

    private var pollJob: Job? = null
    private var loopJob: Job? = null

    private var durationEntry: PollerStats? = null

    private val attempts = AtomicInteger(0)
    private var defaultDuration: Long = params.initialDelayMs
    private var cacheKey: String? = null


    companion object {
        fun <T> create(dynamicPollerParams: PollerConfig, content: () -> T?, callback: (T?) -> Unit): DynamicPoller<T> {
            return DynamicPoller<T>(dynamicPollerParams).startPolling(content, callback)
        }
    }

    init {
        cacheKey = params.sharedPrefKeyForStats?.let { "dynamic_poller_durations_$it" }
    }

    fun getParams(): PollerConfig = params

    fun hasReachedMaxAttempts(): Boolean {
        // A zero or negative maxIteration means no attempt limit; otherwise the limit is reached
        // once attempts reaches maxIteration.
        return params.maxIteration in 1..attempts.get()
    }

    fun scheduleCancellation() {
        loopJob = params.coroutineScope.launch {
            // Cancels pollJob 2 ms after the timeout window, in case polling is still running
            // then.
            delay(params.maxDurationMs + 2)
            pollJob?.cancel()
        }
    }

    fun resolveDuration(): Long {
        if (cacheKey.isNullOrBlank()) return defaultDuration
        val repository = SdkStorage.instance()
        val json = repository.getString(cacheKey!!, null)

        // If nothing is stored, a fresh PollerStats is created so that saveDuration has an entry
        // to add to.
        durationEntry = json?.let { Gson().fromJson(it, PollerStats::class.java) }

        return if (durationEntry != null) {
            durationEntry!!.getAverageDuration(defaultDuration)
        } else {
            durationEntry = PollerStats()
            defaultDuration
        }
    }

    private fun deliverResult(result: T?, duration: Long, callback: (T?) -> Unit) {
        handleResult(result, duration)
        callback(result)
    }

    private fun <R> handleResult(result: R?, pollingDuration: Long) {
        if (result != null) {
            Unit
        }
    }

    fun saveDuration(pollingDuration: Long) {
        // A negative duration is the -1 that means nothing was found, so it is never stored.
        if (pollingDuration < 0) return
        if (cacheKey.isNullOrBlank()) return
        durationEntry?.apply {
            addDuration(pollingDuration)
            val json = Gson().toJson(this)
            SdkStorage.instance().putString(cacheKey!!, json)
        }
    }

    // Returns the polled result and how long it took, or -1 when nothing was found
    private suspend fun measurePolling(content: () -> T?): Pair<T?, Long> {
        val startDuration = System.currentTimeMillis()
        val result = pollWithTimeout(content)
        val elapsed = System.currentTimeMillis() - startDuration
        // Stops the delayed cancellation so it cannot cancel pollJob while the result is being
        // delivered.
        cancelLoop()
        val duration = if (result == null) -1L else elapsed
        return Pair(result, duration)
    }

    private suspend fun pollWithTimeout(content: () -> T?): T? {
        return withTimeoutOrNull(params.maxDurationMs) {
            scheduleCancellation()
            if (!isActive) return@withTimeoutOrNull null
            delay(defaultDuration)

            var result: T? = null
            do {
                result = content()
                if (result != null) break
                defaultDuration = adjustDelay(defaultDuration, params.delayMultiplier)

                if (hasReachedMaxAttempts() || !isActive) break
                delay(defaultDuration)
            } while (true)
            result
        }
    }

    /**
     * Every delayMultiplier-th attempt doubles the delay, and a zero delay becomes the attempt
     * count. With multiplier 2 and 100 ms, the delays are 100, 200, 200, 400. A multiplier of 0
     * throws ArithmeticException.
     */
    fun adjustDelay(currentDelay: Long, delayMultiplier: Int): Long {
        attempts.incrementAndGet()
        var delayValue = currentDelay
        if (attempts.get() % delayMultiplier == 0) {
            delayValue = if (delayValue == 0L) {
                attempts.get().toLong()
            } else {
                delayValue * 2
            }
        }
        return delayValue
    }

    fun cancelLoop() {
        loopJob?.cancel()
        loopJob = null
    }

    fun cancel() {
        pollJob?.cancel()
        pollJob = null
        cancelLoop()
    }

    /**
     * On the main thread this never blocks: it returns at once, or throws when
     * ignoreIfCalledFromUIThread is false.
     */
    fun waitForCompletion(ignoreIfCalledFromUIThread: Boolean = true) {
        JsonUtils.runSafely {
            if (isMainThread()) {
                if (!ignoreIfCalledFromUIThread) {
                    throw IllegalStateException("waitHereToFinish() cannot be called from main thread as it would block the UI and cause ANR. Use a background thread instead!")
                }
            } else {
                runBlocking {
                    pollJob?.join()
                }
            }
        }
    }

    fun startPolling(content: () -> T?, callback: (T?) -> Unit): DynamicPoller<T> {

        pollJob = params.coroutineScope.launch(params.pollerDispatcher) {
            // The stats average only matters if it is above maxDurationMs - 100. For example, a
            // maximum of 1000 and an average of 300 give 900.
            defaultDuration = maxOf(resolveDuration(), params.maxDurationMs - 100)

            val (result, duration) = measurePolling(content)

            supervisorScope {
                if (params.pollerDispatcher == params.callbackDispatcher) {
                    deliverResult(result, duration, callback)
                } else {
                    withContext(params.callbackDispatcher) {
                        deliverResult(result, duration, callback)
                    }
                }
            }
            // If the job was cancelled during delivery, the duration is not saved.
            ensureActive()
            saveDuration(duration)
        }
        return this
    }

}
