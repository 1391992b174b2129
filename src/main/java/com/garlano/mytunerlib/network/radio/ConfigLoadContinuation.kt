/*
 * Keeps a result, a step label, a suspending block and its client; resume calls the owner's
 * probeThen with null arguments.
 */
package com.garlano.mytunerlib.network.radio

import com.garlano.mytunerlib.homescreen.SingletonBase

class ConfigLoadContinuation(val owner: RadioApiClient) {
    var result: Any? = null
    var label: Int = 0
    lateinit var block: suspend (SingletonBase) -> Any?
    lateinit var client: SingletonBase

    suspend fun resume(): Any? = owner.probeThen(null, null)
}
