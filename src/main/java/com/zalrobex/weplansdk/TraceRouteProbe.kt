package com.zalrobex.weplansdk

interface TraceRouteProbe {
    val result: TraceRouteProbeResult?
}
