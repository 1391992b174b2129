package com.unity3d.services.core.di

import com.unity3d.services.core.network.core.CronetEngineBuilderFactory

/**
 * A stateless singleton factory that returns a new CronetEngineBuilderFactory on each invoke,
 * needing no registry lookups.
 */
internal object CronetEngineBuilderFactoryProvider : () -> CronetEngineBuilderFactory {
    override fun invoke(): CronetEngineBuilderFactory {
        return CronetEngineBuilderFactory()
    }
}
