/*
 * Holds the outcome of a YouTube KPI run, made up of a status code plus throughput summaries and
 * per-sample quality durations for download and upload. It offers a total duration derived from
 * the download samples and JSON conversion through a lazily created parser.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.youtube.model

import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.zalrobex.weplansdk.QualityDuration
import com.zalrobex.weplansdk.ThroughputInfo
import com.google.gson.reflect.TypeToken

interface YoutubeResult {
    val status: Int

    /**
     * Sum of the durations of all download samples
     */
    val durationMs: Long
        get() {
            // Starts at zero, so an empty downloadSamples list yields 0; for samples lasting 200
            // and 300 the result is 500. Upload samples are not counted.
            var sum = 0L
            downloadSamples.forEach { sum += it.duration }

            return sum
        }

    val downloadStats: ThroughputInfo
    val downloadSamples: List<QualityDuration>
    val uploadStats: ThroughputInfo
    val uploadSamples: List<QualityDuration>

    object Default: YoutubeResult {
        override val status: Int get() = 0
        // Overridden with a constant 0, the same value the sum would give for the empty sample
        // lists below.
        override val durationMs: Long get() = 0
        override val downloadStats: ThroughputInfo get() = ThroughputInfo.Default
        override val downloadSamples: List<QualityDuration> get() = listOf()
        override val uploadStats: ThroughputInfo get() = ThroughputInfo.Default
        override val uploadSamples: List<QualityDuration> get() = listOf()
    }

    fun toJsonString(): String = serializer.toJson(this)

    companion object {
        private val serializer: SdkJsonParser<YoutubeResult> by lazy { SdkJsonParserFactory.create(YoutubeResult::class.java) }
        private val listType = object: TypeToken<List<YoutubeResult>>() {}

        fun fromJson(json: String?): YoutubeResult? {
            if (json == null) return null
            return serializer.fromJson(json)
        }
    }
}
