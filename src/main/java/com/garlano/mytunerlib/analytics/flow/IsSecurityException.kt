/*
 * A predicate on throwables that is true for SecurityException and its subclasses, and false for
 * anything else.
 */
package com.garlano.mytunerlib.analytics.flow

internal object IsSecurityException : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean =
        throwable is SecurityException
}
