package com.zalrobex.weplansdk

/** One hop of a trace route: its number and the probes sent to it. */
interface TraceRouteHop {
    val hopNumber: Int
    val probes: List<TraceRouteProbe>

    /** A hop with number 0 and no probes. */
    object DefaultTraceRouteHop : TraceRouteHop {
        override val hopNumber: Int get() = 0
        override val probes: List<TraceRouteProbe> get() = emptyList()
    }
}
