/*
 * Koin definition creating a TransmissionSDKReceiver with no arguments; ReceiversModule registers
 * it as a single, so one receiver instance is shared per container.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_transmission.TransmissionSDKReceiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TransmissionReceiverDefinition : Function2<Scope, ParametersHolder, TransmissionSDKReceiver> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): TransmissionSDKReceiver {
        return TransmissionSDKReceiver()
    }
}
