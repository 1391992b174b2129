/*
 * Each call fetches the SDKDatabase from the scope and returns its badSignalsDao(), typed only as
 * Any.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.database.SDKDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @hide
 */
object BadSignalsDaoDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return scope.run { get<SDKDatabase>().badSignalsDao() }
    }
}
