/*
 * Describes the endpoint a speed test reads from (base URL, full URL, IP, provider, path, file
 * path and region) and converts it to and from JSON through one shared parser. DefaultTestPoint
 * supplies fixed values in which url follows baseUrl and path follows filePath. fromJson turns
 * stored JSON back into a TestPoint, and toJsonString is its inverse.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition

import com.zalrobex.weplansdk.SdkJsonParser
import com.zalrobex.weplansdk.SdkJsonParserFactory
import com.google.gson.reflect.TypeToken

interface TestPoint {
    val baseUrl: String
    val url: String
    val ip: String
    val provider: String
    val path: String
    val filePath: String
    val region: String

    /**
     * Serializes through the companion's parser, which is built on first use by either this method
     * or fromJson.
     */
    fun toJsonString(): String = serializer.toJson(this)

    object DefaultTestPoint : TestPoint {
        override val baseUrl: String
            get() {
                // Build flavor comparison: the flavor of this build is "pro"
                return when {
                    "pro" == "dev" -> {
                        "https://dev-cdn.speedtest.example/"
                    }
                    "pro" == "pre" -> {
                        "https://pre-cdn.speedtest.example/"
                    }
                    else -> {
                        "https://cdn.speedtest.example/"
                    }
                }
            }

        // Mirrors baseUrl, so any change to the base URL also changes url.
        override val url: String
            get() = baseUrl

        override val ip: String
            get() = "1.1.1.1"

        override val provider: String
            get() = "aws"

        override val path: String
            get() = filePath

        override val filePath: String
            get() = "test/download/100MB.bin"

        override val region: String
            get() = "eu-central-1"
    }

    companion object {
        private val serializer: SdkJsonParser<TestPoint> by lazy {
            SdkJsonParserFactory.create(TestPoint::class.java)
        }
        private val listType = object : TypeToken<List<TestPoint?>>() {}

        fun fromJson(json: String?): TestPoint? {
            if (json == null) return null
            return serializer.fromJson(json)
        }
    }
}
