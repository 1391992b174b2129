/*
 * Function object that resolves the DeviceRepository from KoinLookup's container for the given
 * component. The lookup runs on each invoke, not at construction.
 */
package com.pelmelix.m2sdk.testing.viewmodel

import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.configuration.KoinLookup
import org.koin.core.component.KoinComponent

internal class DeviceRepositoryLazy(
    private val koinComponent: KoinComponent
) : () -> DeviceRepository {
    override fun invoke(): DeviceRepository = KoinLookup.getKoin(koinComponent).get()
}
