/*
 * Koin definition creating a NetworkClient with no arguments; NetworkClientModule registers it as
 * a single, so the client is shared once built.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.network.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkClientDefinition : Function2<Scope, ParametersHolder, NetworkClient> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): NetworkClient {
        return NetworkClient()
    }
}
