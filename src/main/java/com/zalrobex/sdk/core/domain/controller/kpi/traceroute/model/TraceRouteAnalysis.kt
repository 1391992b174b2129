/*
 * Holds summary statistics for a traceroute (count, minimum, maximum, average, median and standard
 * deviation) and converts them to and from JSON via a shared, lazily created parser.
 * DefaultTraceRouteAnalysis reports zero for every field.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.traceroute.model

import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.google.gson.reflect.TypeToken

interface TraceRouteAnalysis {
    val count: Int
    val min: Double
    val max: Double
    val average: Double
    val median: Double
    val stdDev: Double

    fun toJsonString(): String = serializer.toJson(this)

    /**
     * A singleton whose getters return constant zeros, so every read gives the same empty
     * analysis.
     */
    object DefaultTraceRouteAnalysis : TraceRouteAnalysis {
        override val count: Int
            get() = 0

        override val min: Double
            get() = 0.0

        override val max: Double
            get() = 0.0

        override val average: Double
            get() = 0.0

        override val median: Double
            get() = 0.0

        override val stdDev: Double
            get() = 0.0
    }

    companion object {
        private val serializer: SdkJsonParser<TraceRouteAnalysis> by lazy {
            SdkJsonParserFactory.create(TraceRouteAnalysis::class.java)
        }
        private val listType = object : TypeToken<List<TraceRouteAnalysis?>>() {}

        fun fromJson(json: String?): TraceRouteAnalysis? {
            if (json == null) return null
            return serializer.fromJson(json)
        }
    }
}
