package com.zalrobex.weplansdk

/** The answer to a probe: who answered and the round trip time in milliseconds. */
interface TraceRouteProbeResult {
    val name: String
    val ip: String
    val rtt: Double

    /** The probe's latency is its round trip time. */
    val latency: Double
        get() = rtt

    object DefaultTraceRouteProbeResult : TraceRouteProbeResult {
        override val name: String get() = ""
        override val ip: String get() = ""
        override val rtt: Double get() = 0.0
    }
}
