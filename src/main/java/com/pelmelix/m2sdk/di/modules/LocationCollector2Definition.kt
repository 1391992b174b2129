/*
 * Koin definition returning a fresh LocationCollector2 with no constructor arguments; scope and
 * parameters go unused, so each invocation yields a new object.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.location.LocationCollector2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationCollector2Definition : Function2<Scope, ParametersHolder, LocationCollector2> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): LocationCollector2 {
        return LocationCollector2()
    }
}
