package io.bravovia.internal.extensions

import com.google.gson.Gson

/** The SDK's one Gson instance. */
internal object GsonProvider {
    private val gson by lazy { Gson() }

    fun get(): Gson = gson
}
