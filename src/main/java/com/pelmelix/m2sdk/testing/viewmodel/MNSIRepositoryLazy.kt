/*
 * Function object that resolves the MNSIRepository from KoinLookup's container for the given
 * component. The lookup runs on each invoke, not at construction.
 */
package com.pelmelix.m2sdk.testing.viewmodel

import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.configuration.KoinLookup
import org.koin.core.component.KoinComponent

internal class MNSIRepositoryLazy(
    private val koinComponent: KoinComponent
) : () -> MNSIRepository {
    override fun invoke(): MNSIRepository = KoinLookup.getKoin(koinComponent).get()
}
