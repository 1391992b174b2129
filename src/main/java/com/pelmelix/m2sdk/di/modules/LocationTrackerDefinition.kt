/*
 * Koin definition building a LocationTracker around the container's NetworkCollector; resolution
 * throws if no NetworkCollector is registered, and the parameters holder is unused.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.location.LocationTracker
import com.pelmelix.m2sdk.data_collection.network.NetworkCollector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationTrackerDefinition : Function2<Scope, ParametersHolder, LocationTracker> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): LocationTracker {
        return LocationTracker(
            networkCollector = scope.get<NetworkCollector>()
        )
    }
}
