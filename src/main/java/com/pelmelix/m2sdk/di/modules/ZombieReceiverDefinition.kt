/*
 * Koin definition creating a ZombieInitializationSDKReceiver with no arguments; ReceiversModule
 * registers it as a single, so one instance is shared per container.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.core.setup.ZombieInitializationSDKReceiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ZombieReceiverDefinition : Function2<Scope, ParametersHolder, ZombieInitializationSDKReceiver> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ZombieInitializationSDKReceiver {
        return ZombieInitializationSDKReceiver()
    }
}
