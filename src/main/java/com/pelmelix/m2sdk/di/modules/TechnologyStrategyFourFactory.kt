/*
 * Koin definition lambda that builds a CdmaTechStrategy from one dependency resolved from the
 * scope, ignoring parameters.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CdmaTechStrategy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TechnologyStrategyFourFactory {

    val instance: (Scope, ParametersHolder) -> CdmaTechStrategy = { scope, _ ->
        CdmaTechStrategy(scope.get())
    }

}
