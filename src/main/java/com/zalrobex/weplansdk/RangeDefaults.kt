package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.kpi.cell.data.settings.DbmRanges

interface RangeDefaults {
    val nrDbmRanges: DbmRanges
    val lteDbmRanges: DbmRanges
    val wcdmaRscpRanges: DbmRanges
    val wcdmaRssiRanges: DbmRanges
    val gsmDbmRanges: DbmRanges
    val cdmaDbmRanges: DbmRanges
    val wifiRssiRanges: DbmRanges
}
