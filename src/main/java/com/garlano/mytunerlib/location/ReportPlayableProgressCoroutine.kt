/*
 * Starts network-state collection for the repository's settings at most once per provider.
 */
package com.garlano.mytunerlib.location

import com.garlano.mytunerlib.analytics.flow.NetworkFlowProvider
import com.garlano.mytunerlib.analytics.flow.NetworkStateCollector
import kotlinx.coroutines.coroutineScope

/** Runs [NetworkStateCollector] for the repository's provider once, if its availability check passes. */
class ReportPlayableProgressCoroutine(private val repository: LocationRepository2) {
    suspend operator fun invoke() {
        val networkFlow = repository.settings as NetworkFlowProvider
        // The availability check runs first, so the active flag is set only when it passes;
        // getAndSet then makes any later call return early.
        if (!networkFlow.availabilityCheck() || networkFlow.active.getAndSet(true)) return
        coroutineScope(NetworkStateCollector(networkFlow))
    }
}
