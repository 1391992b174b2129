/*
 * Describes the traceroute KPI configuration (whether it runs, the hop limit, the candidate
 * destinations, and retry and ban behaviour), with a fallback Default object and JSON parsing
 * through a parser built lazily on first use.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings

import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.google.gson.reflect.TypeToken

interface TraceRouteKpiSettings {
    val isEnabled: Boolean
    val maxHops: Int
        get() = Default.maxHops
    val destinations: List<String>
    val isRetryEnabled: Boolean
    /** How long a destination is left alone after it failed. */
    val banInMinutes: Int

    object Default: TraceRouteKpiSettings {
        override val isEnabled: Boolean get() = false
        override val maxHops: Int get() = 20
        override val destinations: List<String> get() = listOf("")
        override val isRetryEnabled: Boolean get() = true
        override val banInMinutes: Int get() = 60
    }

    companion object {
        private val serializer: SdkJsonParser<TraceRouteKpiSettings> by lazy { SdkJsonParserFactory.create(TraceRouteKpiSettings::class.java) }
        private val listType = object: TypeToken<List<TraceRouteKpiSettings>>() {}

        fun fromJson(json: String?): TraceRouteKpiSettings? {
            // A null input returns null straight away, so the lazy parser is only created on the
            // first non-null call.
            if (json == null) return null
            return serializer.fromJson(json)
        }
    }
}
