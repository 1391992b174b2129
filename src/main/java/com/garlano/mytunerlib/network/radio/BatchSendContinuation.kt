/*
 * Stores a result and a step label; resume calls the owner's postRequest with every argument null.
 */
package com.garlano.mytunerlib.network.radio

class BatchSendContinuation(val owner: RadioApiClient) {
    var result: Any? = null
    var label: Int = 0
    suspend fun resume(): Any? = owner.postRequest(null, null, null, null, null, null, null, null)
}
