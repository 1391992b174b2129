/*
 * Assembles the NetworkCollector from eight values resolved out of the Koin scope: the Context,
 * two MNSI repositories, the cell info collector, the location repository and collector, the Wi-Fi
 * usage tracker and the speed test manager. The arguments are named, so their order here does not
 * matter, but each type must be registered or scope.get throws.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NoSignalMNSIRepository
import com.pelmelix.m2sdk.data_collection.WifiUsageTracker
import com.pelmelix.m2sdk.data_collection.location.LocationCollector2
import com.pelmelix.m2sdk.data_collection.network.NetworkCollector
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoCollector
import com.pelmelix.m2sdk.speed_test.SpeedTestManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkCollectorDefinition : Function2<Scope, ParametersHolder, NetworkCollector> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): NetworkCollector {
        return NetworkCollector(
          context = scope.get<Context>(),
          mnsiRepository = scope.get<MNSIRepository>(),
          mnsiRepositoryED = scope.get<NoSignalMNSIRepository>(),
          cellInfoCollector = scope.get<CellInfoCollector>(),
          locationRepository = scope.get<LocationRepository>(),
          locationCollector2 = scope.get<LocationCollector2>(),
          wifiUsageTracker = scope.get<WifiUsageTracker>(),
          speedTestManager = scope.get<SpeedTestManager>()
        )
    }
}
