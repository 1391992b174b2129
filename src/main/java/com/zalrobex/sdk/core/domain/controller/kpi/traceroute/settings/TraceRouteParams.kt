/*
 * Holds the tuning values for one traceroute run and converts them to and from JSON through a
 * single lazily created parser shared by toJsonString and fromJson.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings

import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.google.gson.reflect.TypeToken

interface TraceRouteParams {
    val retries: Int
    val maxHops: Int
    val timeout: Int
    val probesPerHop: Int

    object Default: TraceRouteParams {
        override val retries: Int get() = 5
        override val maxHops: Int get() = 32
        override val timeout: Int get() = 60
        override val probesPerHop: Int get() = 3
    }

    /**
     * Serialises whichever implementation this is, using the shared parser typed as
     * TraceRouteParams.
     */
    fun toJsonString(): String = serializer.toJson(this)

    companion object {
        private val serializer: SdkJsonParser<TraceRouteParams> by lazy { SdkJsonParserFactory.create(TraceRouteParams::class.java) }
        private val listType = object: TypeToken<List<TraceRouteParams>>() {}

        fun fromJson(json: String?): TraceRouteParams? {
            // Null input returns null without building or touching the parser.
            if (json == null) return null
            return serializer.fromJson(json)
        }
    }
}
