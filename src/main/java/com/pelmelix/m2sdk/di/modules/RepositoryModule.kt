/*
 * Koin module wiring the SDK's repositories, with each constructor's parameters resolved from the
 * same container. Location, device and MNSI repositories are singletons shared by every lookup.
 * The API key, NDT, bad-signal, no-signal MNSI and Wi-Fi repositories are factories, built anew on
 * each lookup.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.repositories.ApiKeyRepository
import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NDTRepository
import com.pelmelix.m2sdk.business.repositories.NoSignalMNSIRepository
import com.pelmelix.m2sdk.business.repositories.WifiRepository
import com.pelmelix.m2sdk.features.badsignals.BadSignalsRepository
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

internal val RepositoryModule = module {
    singleOf(::LocationRepository)
    singleOf(::DeviceRepository)

    // Each get of a factory builds a new instance, so any state kept in one is not seen by another
    // caller.
    factoryOf(::ApiKeyRepository)
    factoryOf(::NDTRepository)

    singleOf(::MNSIRepository)

    factoryOf(::BadSignalsRepository)
    factoryOf(::NoSignalMNSIRepository)
    factoryOf(::WifiRepository)
}
