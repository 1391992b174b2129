package com.garlano.mytunerlib.location

import okhttp3.Response

/** Closes the HTTP [response] when invoked with a cancellation cause. */
class ResponseCloser(private val response: Response) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = response.close()
}
