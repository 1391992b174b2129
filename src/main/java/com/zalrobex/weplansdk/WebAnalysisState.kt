package com.zalrobex.weplansdk

interface WebAnalysisState {
    val maxThroughput: MaxThroughput
    val resourcesCount: Int
    val encodedBodySizeTotal: Long
    val transferSizeTotal: Long
    val resourceList: List<EntryResource>

}
