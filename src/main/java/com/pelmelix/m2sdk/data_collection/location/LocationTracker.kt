package com.pelmelix.m2sdk.data_collection.location

import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilderInput
import com.pelmelix.m2sdk.data_collection.network.NetworkCollector

/**
 * Turns each new location into a collection: the fix is kept and the cell is recorded there.
 */
class LocationTracker(private val networkCollector: NetworkCollector) {
    fun onLocationChanged(location: M2Location, input: MnsiBuilderInput?): MNSI? =
        networkCollector.onLocation(location, input)
}
