/*
 * Declares an upload stream result holding its samples, with JSON round-tripping through a parser
 * built lazily on the first call to toJsonString or fromJson.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.worker.stream.upload

import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.zalrobex.weplansdk.SpeedTestStreamResult
import com.google.gson.reflect.TypeToken

interface UploadSpeedTestStreamResult: SpeedTestStreamResult {
    val samples: List<UploadSpeedTestStreamSample>

    fun toJsonString(): String = serializer.toJson(this)

    companion object {
        private val serializer: SdkJsonParser<UploadSpeedTestStreamResult> by lazy {
            SdkJsonParserFactory.create(UploadSpeedTestStreamResult::class.java)
        }
        private val listType = object : TypeToken<List<UploadSpeedTestStreamResult?>>() {}

        fun fromJson(json: String?): UploadSpeedTestStreamResult? {
            // A missing JSON string yields null rather than an error, so callers must handle a
            // null result.
            if (json == null) return null
            return serializer.fromJson(json)
        }
    }
}
