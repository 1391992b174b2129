/*
 * Koin definition creating a WifiSDKReceiver with no arguments; ReceiversModule registers it as a
 * single, so the instance is shared per container.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_collection.wifi.WifiSDKReceiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WifiReceiverDefinition : Function2<Scope, ParametersHolder, WifiSDKReceiver> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): WifiSDKReceiver {
        return WifiSDKReceiver()
    }
}
