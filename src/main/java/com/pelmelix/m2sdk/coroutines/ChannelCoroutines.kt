@file:Suppress("UNCHECKED_CAST")

package com.pelmelix.m2sdk.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.Continuation

/**
 * The coroutine bodies that CoroutineScopes launches, as the (scope, continuation) functions that
 * launch takes. The completion argument is the one compiled suspend lambdas carry; launch passes
 * its own.
 */
abstract class ScopeCoroutine(private val body: suspend (CoroutineScope) -> Unit) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (body as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
}

/** Drains the MNSI queue, one job after the other. */
class MnsiChannelCoroutine(channel: Channel<Job>, completion: Continuation<*>?) : ScopeCoroutine(channel.consumeCoroutine())

/** Drains the location queue, one job after the other. */
class LocationChannelCoroutine(channel: Channel<Job>, completion: Continuation<*>?) : ScopeCoroutine(channel.consumeCoroutine())

/** Drains the async task queue, one job after the other. */
class AsyncTaskChannelCoroutine(channel: Channel<Job>, completion: Continuation<*>?) : ScopeCoroutine(channel.consumeCoroutine())

/** Drains the speed test queue, one job after the other. */
class NdtChannelCoroutine(channel: Channel<Job>, completion: Continuation<*>?) : ScopeCoroutine(channel.consumeCoroutine())

class ScopedJobCoroutine(action: Function2<*, *, *>, completion: Continuation<*>?) :
    ScopeCoroutine((action as suspend (CoroutineScope) -> Unit).scopedJobCoroutine())

class ScopedActionCoroutine(action: Function2<*, *, *>, completion: Continuation<*>?) :
    ScopeCoroutine((action as suspend (CoroutineScope) -> Unit).scopedActionCoroutine())

class ScopedTaskCoroutine(action: Function2<*, *, *>, completion: Continuation<*>?) :
    ScopeCoroutine((action as suspend (CoroutineScope) -> Unit).scopedTaskCoroutine())

/** Queues a job on a consumer's channel (the channels are unlimited, so it never waits). */
fun enqueueJob(channel: Channel<Job>, job: Job) {
    channel.trySend(job)
}
