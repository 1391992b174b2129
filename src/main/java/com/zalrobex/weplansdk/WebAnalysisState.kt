package com.zalrobex.weplansdk

interface WebAnalysisState {
    val maxThroughput: MaxThroughput
    val resourcesCount: Int
    val encodedBodySizeTotal: Long
    val transferSizeTotal: Long
    val resourceList: List<EntryResource>

    object Default : WebAnalysisState {
        override val maxThroughput: MaxThroughput = TODO()
        override val resourcesCount: Int = 0
        override val encodedBodySizeTotal: Long = 0L
        override val transferSizeTotal: Long = 0L
        override val resourceList: List<EntryResource> = emptyList()
    }
}
