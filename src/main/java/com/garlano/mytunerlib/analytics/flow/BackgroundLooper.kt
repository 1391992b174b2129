/*
 * Supplies a Looper on demand by asking CrashThreads for a thread built with
 * FalseThrowablePredicate and returning that thread's looper.
 */
package com.garlano.mytunerlib.analytics.flow

import android.os.Looper
import com.garlano.mytunerlib.error.filter.CrashThreads
import com.garlano.mytunerlib.error.filter.FalseThrowablePredicate

internal object BackgroundLooper : () -> Looper {
    override fun invoke(): Looper {
        val status = CrashThreads.createThread(FalseThrowablePredicate)
        return status.looper
    }
}
