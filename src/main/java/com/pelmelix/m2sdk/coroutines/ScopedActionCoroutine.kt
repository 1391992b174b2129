package com.pelmelix.m2sdk.coroutines

import kotlinx.coroutines.CoroutineScope

// Runs the block with the scope the coroutine is started in
fun (suspend (CoroutineScope) -> Unit).scopedActionCoroutine(): suspend (CoroutineScope) -> Unit = { scope ->
    this(scope)
}
