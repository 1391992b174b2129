package com.garlano.mytunerlib.crashhandling

/**
 * A predicate that is true when a throwable is a NullPointerException.
 */
object IsNullPointerException : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean = throwable is NullPointerException
}
