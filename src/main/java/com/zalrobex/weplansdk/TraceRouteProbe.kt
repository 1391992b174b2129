package com.zalrobex.weplansdk

/** One probe of a hop; a probe that got no answer has no result. */
interface TraceRouteProbe {
    val result: TraceRouteProbeResult?

    val isSuccess: Boolean
        get() = result != null
}
