package p.haeg.mediation

/**
 * The process's uncaught-exception handler while the SDK runs: tells the SDK's callback of a crash
 * that came from the SDK's own code, then hands every crash to the handler that was there before.
 */
class ExceptionHandlerWrapper(private val callback: Callback) : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    interface Callback {
        fun onUncaughtException(throwable: Throwable)
        fun onSdkInitialized()
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (throwable.stackTrace.any { it.className.startsWith("p.haeg.mediation") || it.className.startsWith("com.mibefen") }) {
            runCatching { callback.onUncaughtException(throwable) }
        }
        previous?.uncaughtException(thread, throwable)
    }
}
