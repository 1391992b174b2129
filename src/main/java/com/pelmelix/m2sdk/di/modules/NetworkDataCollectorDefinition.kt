/*
 * Koin definition that returns a new NetworkDataCollector with no constructor arguments; scope and
 * parameters are left unused, and a new object results on each invocation.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.network.NetworkDataCollector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkDataCollectorDefinition : Function2<Scope, ParametersHolder, NetworkDataCollector> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): NetworkDataCollector {
        return NetworkDataCollector()
    }
}
