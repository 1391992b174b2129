package com.pelmelix.m2sdk.di

import com.pelmelix.m2sdk.data_collection.DataCollectionSource
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.DeviceIngestionApiClient
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.LocationIngestionApiClient
import com.pelmelix.m2sdk.di.modules.CoreModule
import com.pelmelix.m2sdk.di.modules.DataCollectionFactory
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoCollector
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyGsmMin29
import com.pelmelix.m2sdk.di.modules.CellInfoStrategyLteMin26Definition
import com.pelmelix.m2sdk.di.modules.CrashModule
import com.pelmelix.m2sdk.di.modules.LocationCollector2Definition
import com.pelmelix.m2sdk.di.modules.LocationTrackerDefinition
import com.pelmelix.m2sdk.di.modules.NetworkCollectorDefinition
import com.pelmelix.m2sdk.di.modules.SpeedTestModule
import com.pelmelix.m2sdk.di.modules.TechnologyStrategyThreeFactory
import com.pelmelix.m2sdk.speed_test.SpeedTestNDTApiClient
import com.pelmelix.m2sdk.di.modules.MonitorStatsKoinModule
import com.pelmelix.m2sdk.di.modules.TestingModule
import com.pelmelix.m2sdk.di.modules.DatabaseKoinModule
import com.pelmelix.m2sdk.di.modules.NetworkClientModule
import com.pelmelix.m2sdk.di.modules.ReceiversModule
import com.pelmelix.m2sdk.di.modules.RepositoryModule
import com.pelmelix.m2sdk.di.modules.SharedPreferencesKoinModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The SDK's Koin modules, in the order they are loaded.
 */
object KoinGlobalState {
    val modules: List<Module>
        get() = listOf(
            module(moduleDeclaration = SharedPreferencesKoinModule.instance),
            module(moduleDeclaration = DatabaseKoinModule.instance),
            module { CoreModule(this) },
            RepositoryModule,
            NetworkClientModule,
            module {
                factory { DeviceIngestionApiClient(get()) }
                factory { LocationIngestionApiClient(get()) }
                single { DataCollectionSource() }
                single(definition = DataCollectionFactory.instance)
                factory { SpeedTestNDTApiClient(get()) }
                single(definition = LocationCollector2Definition)
                factory(definition = TechnologyStrategyThreeFactory.instance)
                factory(definition = CellInfoStrategyLteMin26Definition)
                // The strategies that are built here; CellTechStrategiesDefinition lists seven more
                // whose classes are missing
                single {
                    CellInfoCollector(listOf(get<CellInfoStrategyGsmMin29>(), get<com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.CellInfoStrategyLteMin26>()))
                }
                single(definition = NetworkCollectorDefinition)
                single(definition = LocationTrackerDefinition)
            },
            module { SpeedTestModule(this) },
            ReceiversModule,
            CrashModule,
            module(moduleDeclaration = MonitorStatsKoinModule.instance),
            module { TestingModule(this) },
        )
}
