/*
 * Each call starts a new thread through CrashThreads, filtered by the provider's error handler,
 * and returns its Looper.
 */
package com.garlano.mytunerlib.location2

import android.os.Looper
import com.garlano.mytunerlib.error.filter.CrashThreads

internal class LooperProvider(private val provider: LocationProvider) : () -> Looper by {
    CrashThreads.createThread(SuppressExceptionFilter(provider.errorHandler)).looper
}
