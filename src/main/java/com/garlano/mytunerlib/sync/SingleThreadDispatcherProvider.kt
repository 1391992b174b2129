/*
 * Creates a coroutine dispatcher backed by a new single-thread executor, so work sent to it runs
 * one piece at a time; the manager creates it lazily.
 */
package com.garlano.mytunerlib.sync

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object SingleThreadDispatcherProvider : () -> CoroutineDispatcher {

    override fun invoke(): CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}
