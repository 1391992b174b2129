package com.zalrobex.weplansdk

interface TraceRouteHop {
    val hopNumber: Int
    val probes: List<TraceRouteProbe>
}
