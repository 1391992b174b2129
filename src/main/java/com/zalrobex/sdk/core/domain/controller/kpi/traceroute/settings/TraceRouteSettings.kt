/*
 * Combines the traceroute KPI settings and the run parameters into one object; destination is
 * derived from the KPI destinations on every read, and toJsonString serialises the combined
 * settings.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings

import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.google.gson.reflect.TypeToken

interface TraceRouteSettings {
    val kpiSettings: TraceRouteKpiSettings

    /**
     * Picks a random destination from the configured ones
     */
    val destination: String get() = kpiSettings.destinations.random()

    val params: TraceRouteParams

    object Default: TraceRouteSettings {
        override val kpiSettings: TraceRouteKpiSettings get() = TraceRouteKpiSettings.Default
        override val params: TraceRouteParams get() = TraceRouteParams.Default
    }

    fun toJsonString(): String = serializer.toJson(this)

    companion object {
        private val serializer: SdkJsonParser<TraceRouteSettings> by lazy { SdkJsonParserFactory.create(TraceRouteSettings::class.java) }
        private val listType = object: TypeToken<List<TraceRouteSettings>>() {}
    }
}
