/*
 * Function object that resolves the LocationRepository from KoinLookup's container for the given
 * component. Resolution is deferred to each invoke call.
 */
package com.pelmelix.m2sdk.testing.viewmodel

import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.configuration.KoinLookup
import org.koin.core.component.KoinComponent

internal class LocationRepositoryLazy(
    private val koinComponent: KoinComponent
) : () -> LocationRepository {
    override fun invoke(): LocationRepository = KoinLookup.getKoin(koinComponent).get()
}
