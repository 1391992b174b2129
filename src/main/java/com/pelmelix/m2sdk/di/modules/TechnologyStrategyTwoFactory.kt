/*
 * Koin definition lambda that builds an LteTechStrategy from one dependency resolved from the
 * scope, ignoring parameters.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.LteTechStrategy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TechnologyStrategyTwoFactory {

    val instance: (Scope, ParametersHolder) -> LteTechStrategy = { scope, _ ->
        LteTechStrategy(scope.get())
    }

}
