/*
 * Builds a new AndroidFIdDataSource on each invoke, typed as the FIdDataSource interface, from the
 * Android Context resolved from the registry, which must be registered first.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidFIdDataSource
import com.unity3d.ads.core.data.datasource.FIdDataSource

internal class FIdDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> FIdDataSource {

    override fun invoke(): FIdDataSource {
        return AndroidFIdDataSource(
            registry.resolveService(ServiceKey("", Context::class))
        )
    }
}
