package com.garlano.mytunerlib.connectivity

import android.os.Looper
import com.garlano.mytunerlib.error.filter.CrashThreads
import com.garlano.mytunerlib.error.filter.FalseThrowablePredicate

/**
 * Each call starts a new thread and returns its looper.
 */
object HandlerLooperSupplier : () -> Looper {
    override fun invoke(): Looper {
        return CrashThreads.createThread(FalseThrowablePredicate).looper
    }
}
