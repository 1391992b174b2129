/*
 * Models a traceroute failure as a message and a numeric code, serializable to JSON and parsed
 * back by fromJson, which returns null for null input. DefaultTraceRouteError returns an empty
 * message and code 0.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.traceroute.model

import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.google.gson.reflect.TypeToken

interface TraceRouteError {
    val message: String
    val code: Int

    fun toJsonString(): String = serializer.toJson(this)

    object DefaultTraceRouteError : TraceRouteError {
        override val message: String
            get() = ""

        override val code: Int
            get() = 0
    }

    companion object {
        /**
         * Created once, on first use, and reused for all serialization of this type.
         */
        private val serializer: SdkJsonParser<TraceRouteError> by lazy {
            SdkJsonParserFactory.create(TraceRouteError::class.java)
        }
        private val listType = object : TypeToken<List<TraceRouteError?>>() {}

        fun fromJson(json: String?): TraceRouteError? {
            if (json == null) return null
            return serializer.fromJson(json)
        }
    }
}
