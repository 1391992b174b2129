package com.pelmelix.m2sdk.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

// Consumes the channel, waiting for every received job to complete
fun Channel<Job>.consumeCoroutine(): suspend (CoroutineScope) -> Unit = {
    consumeEach { it.join() }
}
