/*
 * Represents a traceroute to a target host as a list of hops and derives latency statistics from
 * their probes. The analysis getter builds a new TraceRouteAnalysis on each read, computed from
 * hops at that moment; DefaultTraceRouteResult has empty strings and no hops.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.traceroute.model

import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.zalrobex.weplansdk.TraceRouteHop
import com.google.gson.reflect.TypeToken
import org.nield.kotlinstatistics.median
import org.nield.kotlinstatistics.standardDeviation

interface TraceRouteResult {
    val target: String
    val host: String
    val hops: List<TraceRouteHop>
    val analysis: TraceRouteAnalysis
        get() {
            // Statistics over the results of all probes of every hop
            return object : TraceRouteAnalysis {
                /**
                 * Counts hops, not probes: two hops with three answered probes give 2.
                 */
                override val count: Int = hops.size

                /**
                 * Drops probes without a result, and a null latency counts as 0.0. Latencies 10,
                 * 20 and 30 give min 10, max 30 and average 20.
                 */
                private val values: List<Double> = hops
                    .flatMap { it.probes.filter { it.result != null } }
                    .map { it.result?.latency ?: 0.0 }
                    .toMutableList()

                /**
                 * With no values, min and max fall back to 0.0.
                 */
                override val min: Double = values.minOrNull() ?: 0.0

                override val max: Double = values.maxOrNull() ?: 0.0

                /**
                 * An empty list gives NaN here.
                 */
                override val average: Double = values.average()

                override val median: Double = values.median()

                override val stdDev: Double = values.standardDeviation()
            }
        }

    fun toJsonString(): String = serializer.toJson(this)

    object DefaultTraceRouteResult : TraceRouteResult {
        override val target: String
            get() = ""
        override val host: String
            get() = ""
        override val hops: List<TraceRouteHop>
            get() = listOf()
    }

    companion object {
        private val serializer: SdkJsonParser<TraceRouteResult> by lazy {
            SdkJsonParserFactory.create(TraceRouteResult::class.java)
        }
        private val listType = object : TypeToken<List<TraceRouteResult?>>() {}

        fun fromJson(json: String?): TraceRouteResult? {
            if (json == null) return null
            return serializer.fromJson(json)
        }
    }
}
