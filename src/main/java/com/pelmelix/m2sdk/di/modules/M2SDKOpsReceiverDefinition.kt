/*
 * Koin definition creating an M2SDKOpsReceiver with no arguments; ReceiversModule registers it as
 * a single, so one instance is shared per container.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.core.setup.M2SDKOpsReceiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object M2SDKOpsReceiverDefinition : Function2<Scope, ParametersHolder, M2SDKOpsReceiver> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): M2SDKOpsReceiver {
        return M2SDKOpsReceiver()
    }
}
