/*
 * Builds the CellInfoCollector by resolving every cell technology strategy from the Koin scope and
 * handing them over as one list. Each strategy comes from its own registered definition, such as
 * the Context-based ones in this package, so which strategies the collector holds is decided here.
 * Parameters passed when resolving are ignored.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoCollector
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CdmaTechStrategy
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyGsmMin29
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyLteMin26
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.ContextTechStrategyK
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.ContextTechStrategyL
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.ContextTechStrategyM
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.ContextTechStrategyO
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.GsmTechStrategy
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.LteTechStrategy
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.TechnologyStrategy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellTechStrategiesDefinition : Function2<Scope, ParametersHolder, CellInfoCollector> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): CellInfoCollector {
        // Nine strategies are resolved in this fixed order and the list keeps that order, so
        // reordering changes the sequence CellInfoCollector receives. Every type must be
        // registered, because scope.get throws when a definition is missing.
        val strategies: List<TechnologyStrategy> = listOf(
            scope.get<GsmTechStrategy>(),
            scope.get<LteTechStrategy>(),
            scope.get<CellInfoStrategyGsmMin29>(),
            scope.get<CdmaTechStrategy>(),
            scope.get<CellInfoStrategyLteMin26>(),
            scope.get<ContextTechStrategyK>(),
            scope.get<ContextTechStrategyL>(),
            scope.get<ContextTechStrategyM>(),
            scope.get<ContextTechStrategyO>(),
        )
        return CellInfoCollector(
            technologyStrategies = strategies
        )
    }
}
