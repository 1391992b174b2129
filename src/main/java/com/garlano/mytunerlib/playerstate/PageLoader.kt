package com.garlano.mytunerlib.playerstate

import com.garlano.mytunerlib.analytics.flow.BatteryLevelReader
import com.garlano.mytunerlib.analytics.flow.NetworkFlowProvider
import com.garlano.mytunerlib.cellinfo.FlowSourceHolder
import com.garlano.mytunerlib.cellinfo2.CellInfoUtils
import com.garlano.mytunerlib.database.PermissionsPageFactory
import com.garlano.mytunerlib.request.BackgroundScanRequest
import com.garlano.mytunerlib.telephony.listener.TelephonyOperatorSource

internal class PageLoader(
    val localSource: FlowSourceHolder,
    val stationStore: BatteryLevelReader,
    val cacheSource: NetworkFlowProvider,
    val mapper: PermissionsPageFactory,
    val fetcher: TelephonyOperatorSource,
) {
    /**
     * Suspends while fetcher collects operators, then builds the records from them and request in
     * a single CellInfoUtils call.
     */
    suspend fun loadFiltered(request: BackgroundScanRequest): List<CellInfoRecord> =
        CellInfoUtils.toCellInfoRecords(fetcher.collectOperators(), request)
}
