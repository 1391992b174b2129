/*
 * Koin definition building a ContextTechStrategyL from the container's Context; this is one of the
 * nine strategy types CellTechStrategiesDefinition resolves for CellInfoCollector.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.ContextTechStrategyL
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TechStrategyLDefinition : Function2<Scope, ParametersHolder, ContextTechStrategyL> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ContextTechStrategyL {
        return ContextTechStrategyL(
            context = scope.get<Context>()
        )
    }
}
