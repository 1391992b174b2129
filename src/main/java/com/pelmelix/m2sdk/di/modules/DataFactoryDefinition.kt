/*
 * Koin definition returning a new DataFactory built with no dependencies; scope and parameters are
 * unused, so registration alone decides whether instances are shared.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.factory.DataFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataFactoryDefinition : Function2<Scope, ParametersHolder, DataFactory> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): DataFactory {
        return DataFactory()
    }
}
