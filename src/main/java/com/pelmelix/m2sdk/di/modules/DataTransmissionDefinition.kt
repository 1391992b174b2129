/*
 * Builds a new DataTransmissionManager with no arguments and takes nothing from the scope;
 * TestingModule registers it as a single, so this runs once.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_transmission.DataTransmissionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Defines the injection definition for [DataTransmissionManager].
 *
 * @hide
 */
object DataTransmissionDefinition : (Scope, ParametersHolder) -> DataTransmissionManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DataTransmissionManager {
        return DataTransmissionManager()
    }
}
