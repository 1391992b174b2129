/*
 * Each call returns a new RemoteSource built from two fresh, uncompleted CompletableDeferred
 * values.
 */
package com.garlano.mytunerlib.location2

import com.garlano.mytunerlib.location.RemoteSource
import kotlinx.coroutines.CompletableDeferred

internal object DeferredPair : () -> RemoteSource by { RemoteSource(CompletableDeferred(), CompletableDeferred()) }
