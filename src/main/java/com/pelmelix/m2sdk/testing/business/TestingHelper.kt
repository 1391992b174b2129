package com.pelmelix.m2sdk.testing.business

import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies.TechnologyStrategy

/**
 * Checks a record against the strategy of its technology.
 */
class TestingHelper {
    fun evaluate(strategy: TechnologyStrategy, mnsi: MNSI): TestResult =
        strategy.updateTestingRecord(TestResult(), mnsi)
}
