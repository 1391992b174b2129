/*
 * Wraps a Kotlin function as a LiveData Observer. Its equality and hash follow the wrapped
 * function, so two wrappers around the same lambda compare equal as observers.
 */
package com.tordato.countryradios.screens.home.nearme

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val callback: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        callback(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = callback
}
