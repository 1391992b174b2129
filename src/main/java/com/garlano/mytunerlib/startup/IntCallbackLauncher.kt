/*
 * Wraps an Int callback so each call starts it in GlobalScope and returns before it has run.
 */
package com.garlano.mytunerlib.startup

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class IntCallbackLauncher(
    private val callback: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        GlobalScope.launch {
            callback.invoke(value)
        }
    }
}
