package io.bravovia

import android.util.Log

/** The SDK's log, under one tag. */
object BravoviaLog {
    private const val TAG = "Bravovia"

    fun d(message: String, error: Throwable? = null) {
        Log.d(TAG, message, error)
    }

    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun e(message: String, error: Throwable? = null) {
        Log.e(TAG, message, error)
    }
}
