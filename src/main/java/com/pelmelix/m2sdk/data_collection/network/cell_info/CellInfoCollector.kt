package com.pelmelix.m2sdk.data_collection.network.cell_info

import android.os.Build
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilderInput
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.TechnologyStrategy

/**
 * Builds the cell record from the telephony input: the strategies are asked in their order and the
 * first usable record wins.
 */
class CellInfoCollector(val technologyStrategies: List<TechnologyStrategy>) {

    /** A usable record with its save code (1 with a new location, 2 without), or null. */
    fun collect(input: MnsiBuilderInput, location: M2Location?, lastInput: MnsiBuilderInput?, lastRecord: MNSI?): Pair<Int, MNSI>? {
        for (strategy in technologyStrategies) {
            if (!strategy.supportsNetworkType(Build.VERSION.SDK_INT)) continue
            @Suppress("UNCHECKED_CAST")
            val chosen = strategy.chooseSignal(input, location, lastInput, lastRecord) as Pair<Int, MNSI>?
            if (chosen != null) return chosen
        }
        return null
    }
}
