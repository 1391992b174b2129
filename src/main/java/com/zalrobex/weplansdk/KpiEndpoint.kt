package com.zalrobex.weplansdk

interface KpiEndpoint {
    val region: String
    val endpointV1: String
    val endpointV2: String

    object Default : KpiEndpoint {
        override val region: String = ""
        override val endpointV1: String = ""
        override val endpointV2: String = ""
    }
}
