/*
 * Registers API clients as Koin factories, so each injection builds a new client instance. Every
 * client resolves the same networkClient binding from the container, so changing that binding
 * affects all ingestion, logging and speed test calls together.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.IngestionApiClientA
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.IngestionApiClientC
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.IngestionApiClientFour
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.IngestionApiClientTwo
import com.pelmelix.m2sdk.logger.monitor_stats.MonitorStatsLoggerApiClient
import com.pelmelix.m2sdk.speed_test.SpeedTestNDTApiClient
import org.koin.core.module.Module

object NetworkApiClientsKoinModule {
    val instance: Module.() -> Unit = {
        factory{
            // The only client here that also needs a Context alongside the network client.
            MonitorStatsLoggerApiClient(
                networkClient = get(),
                context = get()
            )
        }

        factory {
            IngestionApiClientA(networkClient = get())
        }

        factory {
            IngestionApiClientTwo(networkClient = get())
        }

        factory {
            IngestionApiClientC(networkClient = get())
        }

        factory {
            IngestionApiClientFour(networkClient = get())
        }

        factory { SpeedTestNDTApiClient(networkClient = get()) }
    }
}
