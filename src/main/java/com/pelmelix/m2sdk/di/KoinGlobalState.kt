package com.pelmelix.m2sdk.di

import com.pelmelix.m2sdk.data_collection.DataCollectionSource
import com.pelmelix.m2sdk.data_transmission.DataTransmissionManager
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.DeviceIngestionApiClient
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.LocationIngestionApiClient
import com.pelmelix.m2sdk.di.modules.CoreModule
import com.pelmelix.m2sdk.di.modules.DataCollectionFactory
import com.pelmelix.m2sdk.di.modules.DataTransmissionDefinition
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
                single<DataTransmissionManager>(definition = DataTransmissionDefinition)
                single { DataCollectionSource() }
                single(definition = DataCollectionFactory.instance)
            },
            ReceiversModule,
        )
}
