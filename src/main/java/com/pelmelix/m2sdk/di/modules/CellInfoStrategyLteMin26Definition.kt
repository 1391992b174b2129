/*
 * Koin definition that builds a CellInfoStrategyLteMin26 from the container's Context; the
 * parameters holder is ignored, so parameters passed when resolving have no effect.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyLteMin26
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellInfoStrategyLteMin26Definition : Function2<Scope, ParametersHolder, CellInfoStrategyLteMin26> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): CellInfoStrategyLteMin26 {
        return CellInfoStrategyLteMin26(
            context = scope.get<Context>()
        )
    }
}
