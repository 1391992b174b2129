package com.pelmelix.m2sdk.configuration

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Gives the Koin container a component resolves from.
 */
object KoinLookup {
    @JvmStatic
    fun getKoin(component: KoinComponent): Koin = component.getKoin()
}
