/*
 * Koin definition lambda that builds a CellInfoStrategyGsmMin29 from one dependency resolved from
 * the scope, ignoring any passed parameters.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyGsmMin29
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TechnologyStrategyThreeFactory {

    val instance: (Scope, ParametersHolder) -> CellInfoStrategyGsmMin29 = { scope, _ ->
        CellInfoStrategyGsmMin29(scope.get())
    }

}
