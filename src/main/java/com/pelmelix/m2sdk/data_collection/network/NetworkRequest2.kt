package com.pelmelix.m2sdk.data_collection.network

import com.pelmelix.m2sdk.coroutines.ScopeCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * A network request run while the device has no signal (CoroutineScopes.runNoSignalLocked).
 */
class NetworkRequest2(block: suspend (CoroutineScope) -> Unit) : ScopeCoroutine(block)
