/*
 * Koin definition that builds a DeviceRepository from the container's DeviceIngestionApiClient and
 * Context. These are passed by position in that order, so they must match the constructor.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.DeviceIngestionApiClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceRepositoryDefinition : Function2<Scope, ParametersHolder, DeviceRepository> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): DeviceRepository {
        return com.pelmelix.m2sdk.business.repositories.DeviceRepository(
            scope.get<DeviceIngestionApiClient>(),
            scope.get<Context>(),
        ).apply {
            // apply runs on the new instance before it is returned, so no caller receives one
            // without setTesting(true) already called.
            setTesting(true)
        }
    }
}
