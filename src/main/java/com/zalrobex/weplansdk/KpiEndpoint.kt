package com.zalrobex.weplansdk

interface KpiEndpoint {
    val region: String
    val endpointV1: String
    val endpointV2: String
}
