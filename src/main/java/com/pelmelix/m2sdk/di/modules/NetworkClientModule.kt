/*
 * Registers NetworkClientDefinition as a single, so every request for NetworkClient gets one
 * shared instance.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.network.NetworkClient
import org.koin.dsl.module

val NetworkClientModule = module {
    single<NetworkClient>(definition = NetworkClientDefinition)
}
