/*
 * Adapts a collector of location lists so it can take single locations.
 */
package com.garlano.mytunerlib.location2

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

internal class LocationListFlow(private val upstream: FlowCollector<List<Location>>) : FlowCollector<Location> {

    /**
     * Wraps each location in a one-element list before passing it upstream.
     */
    override suspend fun emit(value: Location) = upstream.emit(listOf(value))
}
