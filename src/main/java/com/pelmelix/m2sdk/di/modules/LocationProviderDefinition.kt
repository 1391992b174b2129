/*
 * Koin definition creating a LocationProvider with no constructor arguments, ignoring both scope
 * and parameters; each time it runs, a separate object results.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.location.LocationProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationProviderDefinition : Function2<Scope, ParametersHolder, LocationProvider> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): LocationProvider {
        return LocationProvider()
    }
}
