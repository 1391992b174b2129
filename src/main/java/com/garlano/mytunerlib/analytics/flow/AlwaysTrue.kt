/*
 * Supplies a stateless function that takes no input and always answers true.
 */
package com.garlano.mytunerlib.analytics.flow

internal object AlwaysTrue : () -> Boolean {
    override fun invoke(): Boolean = true
}
