package p.haeg.mediation

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The SDK's background scheduler: runs tasks on its own threads, now or after a delay, and posts
 * continuations and callbacks to the main thread.
 */
class Scheduler private constructor() {
    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(2) { r ->
        Thread(r, "mibefen-scheduler").apply { isDaemon = true }
    }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun schedule(task: Runnable): ScheduledFuture<*> = schedule(task, 0L, TimeUnit.MILLISECONDS)

    fun schedule(task: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*> =
        executor.schedule({ ClassChecker.runSafely(task) }, delay, unit)

    fun schedule(action: ActionCallback, delay: Long, unit: TimeUnit): ScheduledFuture<*> =
        executor.schedule({ ClassChecker.runSafely { action.call() } }, delay, unit)

    /** Runs the action in the background, then hands its result to the continuation. */
    fun schedule(action: ActionCallback, continuation: Continuation) {
        executor.execute {
            val result = ClassChecker.runSafely { action.call() }
            ClassChecker.runSafely { continuation.onDone(result) }
        }
    }

    fun execute(action: ActionCallback, continuation: Continuation) = schedule(action, continuation)

    /** Runs the action on the main thread. */
    fun post(action: ActionCallback) {
        mainHandler.post { ClassChecker.runSafely { action.call() } }
    }

    fun interface Continuation {
        fun onDone(result: Any?)
    }

    companion object {
        private val shared by lazy { Scheduler() }

        @JvmStatic
        fun getInstance(): Scheduler = shared
    }
}
