/*
 * Koin definition building the LocationRepository from the container's LocationDao,
 * LocationIngestionApiClient and Context. These are passed by position in that order, so they must
 * match the constructor's parameter order.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.LocationIngestionApiClient
import com.pelmelix.m2sdk.database.daos.LocationDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationRepositoryDefinition : Function2<Scope, ParametersHolder, com.pelmelix.m2sdk.business.repositories.LocationRepository> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): com.pelmelix.m2sdk.business.repositories.LocationRepository {
        return com.pelmelix.m2sdk.business.repositories.LocationRepository(
          scope.get<LocationDao>(),
          scope.get<LocationIngestionApiClient>(),
          scope.get<Context>()
        ).apply {
            // As in DeviceRepositoryDefinition, setTesting(true) is applied before the return, so
            // every instance leaves here with it already set.
            setTesting(true)
        }
    }
}
