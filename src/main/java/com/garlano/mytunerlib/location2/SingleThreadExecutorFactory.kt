/*
 * Each call creates a new single-thread ExecutorService; LocationProvider invokes it once through
 * lazy.
 */
package com.garlano.mytunerlib.location2

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object SingleThreadExecutorFactory : () -> ExecutorService by {
    Executors.newSingleThreadExecutor()
}
