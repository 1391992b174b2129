package com.garlano.mytunerlib.crashhandling

/**
 * A function value that takes any throwable and does nothing with it.
 */
object IgnoreThrowable : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Ignore this throwable
    }
}
