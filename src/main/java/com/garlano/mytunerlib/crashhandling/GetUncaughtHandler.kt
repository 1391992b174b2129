/*
 * Returns the handler that the given thread reports for uncaught exceptions.
 */
package com.garlano.mytunerlib.crashhandling

object GetUncaughtHandler : (Thread) -> Thread.UncaughtExceptionHandler? {
    override fun invoke(thread: Thread): Thread.UncaughtExceptionHandler? = thread.uncaughtExceptionHandler
}
