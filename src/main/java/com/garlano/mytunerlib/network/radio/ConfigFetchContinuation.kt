/*
 * Carries a value, a step label and two longs across a suspended fetchConfig call.
 */
package com.garlano.mytunerlib.network.radio

class ConfigFetchContinuation(val owner: RadioApiClient) {
    var value: Any? = null
    var label: Int = 0
    var first: Long = 0L
    var second: Long = 0L

    suspend fun resume(): Any? = owner.fetchConfig(null, null)
}
