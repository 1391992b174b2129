/*
 * Supplies a Koin definition lambda that builds a WifiUsageTracker from a dependency resolved in
 * the caller's scope.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.WifiUsageTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataCollectionFactory {

    /**
     * Parameters are ignored; scope.get() resolves the constructor argument's type and throws if
     * that type is not registered.
     */
    val instance: (Scope, ParametersHolder) -> WifiUsageTracker = { scope, _ ->
        WifiUsageTracker(scope.get())
    }

}
