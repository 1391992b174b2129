package com.garlano.mytunerlib.location

import okhttp3.Call

/** Cancels the [call] when its enclosing coroutine is cancelled. */
class CallCanceller(private val call: Call) : (Throwable?) -> Unit {
    /**
     * The cause is ignored; the call is cancelled whatever it is.
     */
    override fun invoke(cause: Throwable?) = call.cancel()
}
