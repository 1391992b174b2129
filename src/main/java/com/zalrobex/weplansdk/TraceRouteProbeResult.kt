package com.zalrobex.weplansdk

interface TraceRouteProbeResult {
    val name: String
    val ip: String
    val rtt: Double
}
