/*
 * Koin definition building a ContextTechStrategyK from the container's Context;
 * CellTechStrategiesDefinition resolves this type when it assembles the strategy list for
 * CellInfoCollector.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.ContextTechStrategyK
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TechStrategyKDefinition : Function2<Scope, ParametersHolder, ContextTechStrategyK> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ContextTechStrategyK {
        return ContextTechStrategyK(
            context = scope.get<Context>()
        )
    }
}
