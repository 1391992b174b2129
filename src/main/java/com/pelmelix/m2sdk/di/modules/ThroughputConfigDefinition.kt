/*
 * Assembles ThroughputConfigUtil from five dependencies that the scope resolves by explicit type.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NDTRepository
import com.pelmelix.m2sdk.data_collection.location.LocationCollector2
import com.pelmelix.m2sdk.speed_test.SpeedTestNDTApiClient
import com.pelmelix.m2sdk.speed_test.legacy.ThroughputConfigUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @hide
 */
internal object ThroughputConfigDefinition : (Scope, ParametersHolder) -> ThroughputConfigUtil {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ThroughputConfigUtil {
        // The explicit type arguments fix each lookup to its parameter position. If any of these
        // types is not declared, Koin throws when SpeedTestManager or this util is first
        // requested.
        return ThroughputConfigUtil(
            scope.get<NDTRepository>(),
            scope.get<MNSIRepository>(),
            scope.get<SpeedTestNDTApiClient>(),
            scope.get<LocationCollector2>(),
            scope.get<Context>()
        )
    }
}
