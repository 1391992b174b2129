package com.tordato.countryradios.base.viewmodel

/**
 * What a screen shows while its data loads: loading, the data, or the error that stopped it.
 */
sealed class ViewState<out T> {
    object Loading : ViewState<Nothing>()

    data class Success<out T>(val data: T) : ViewState<T>() {
        val value: T get() = data
    }

    data class Error(val error: Throwable) : ViewState<Nothing>() {
        /**
         * A failure known only by its message.
         */
        constructor(message: String) : this(IllegalStateException(message))
    }
}
