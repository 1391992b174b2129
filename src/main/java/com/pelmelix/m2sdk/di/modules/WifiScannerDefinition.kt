/*
 * Koin definition building a WifiScanner whose wifiManager argument is the WifiManagerWrapper
 * resolved from the container; resolution throws if no wrapper is registered.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.wifi.WifiManagerWrapper
import com.pelmelix.m2sdk.data_collection.wifi.WifiScanner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WifiScannerDefinition : Function2<Scope, ParametersHolder, WifiScanner> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): WifiScanner {
        return WifiScanner(
            wifiManager = scope.get<WifiManagerWrapper>()
        )
    }
}
