/*
 * Koin definition creating a LocationSDKReceiver with no arguments; ReceiversModule registers it
 * as a single, so it runs once per container and the instance is shared.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.location.LocationSDKReceiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationReceiverDefinition : Function2<Scope, ParametersHolder, LocationSDKReceiver> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): LocationSDKReceiver {
        return LocationSDKReceiver()
    }
}
