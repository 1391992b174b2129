/*
 * Declares a download stream result that carries its samples and converts to and from JSON through
 * a lazily built parser typed to this interface; a null input to fromJson returns null without
 * touching the parser.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.worker.stream.download

import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.zalrobex.weplansdk.SpeedTestStreamResult
import com.google.gson.reflect.TypeToken

interface DownloadSpeedTestStreamResult: SpeedTestStreamResult {
    val samples: List<DownloadSpeedTestStreamSample>

    fun toJsonString(): String = serializer.toJson(this)

    companion object {
        private val serializer: SdkJsonParser<DownloadSpeedTestStreamResult> by lazy {
            SdkJsonParserFactory.create(DownloadSpeedTestStreamResult::class.java)
        }
        private val listType = object : TypeToken<List<DownloadSpeedTestStreamResult?>>() {}

        fun fromJson(json: String?): DownloadSpeedTestStreamResult? {
            // Null stops here, and only non-null text reaches the parser.
            if (json == null) return null
            return serializer.fromJson(json)
        }
    }
}
