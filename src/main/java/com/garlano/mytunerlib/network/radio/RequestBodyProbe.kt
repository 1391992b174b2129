package com.garlano.mytunerlib.network.radio

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Returns true if either OkHttp request-body API can build an empty body.
 */
object RequestBodyProbe : () -> Boolean {
    override fun invoke(): Boolean = runCatching {
        // Newer OkHttp API first, then the older overload
        try {
            "".toRequestBody(null)
        } catch (e: Throwable) {
            RequestBody.create(null, "")
        }
    }.isSuccess
}
