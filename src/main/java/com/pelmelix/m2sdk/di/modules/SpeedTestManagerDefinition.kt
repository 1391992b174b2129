/*
 * Builds SpeedTestManager from Koin's Context and the ThroughputConfigUtil singleton. Resolving it
 * first resolves that util and all five of its dependencies.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.speed_test.SpeedTestManager
import com.pelmelix.m2sdk.speed_test.legacy.ThroughputConfigUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @hide
 */
internal object SpeedTestManagerDefinition : (Scope, ParametersHolder) -> SpeedTestManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SpeedTestManager {
        return SpeedTestManager(
            scope.get<Context>(),
            scope.get<ThroughputConfigUtil>()
        )
    }
}
