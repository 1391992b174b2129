package com.mibefen.sdk.configuration

import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * What the publisher sets when initialising the SDK: its key, the formats to watch, time limits of
 * full-screen formats, whether video ads are muted, and debug switches.
 */
class AHSdkConfiguration private constructor(builder: Builder) {

    /** Debug switches: isDebug logs more; isBlockAll blocks every ad (for testing the app). */
    class Debug(
        val isDebug: Boolean,
        val isBlockAll: Boolean,
        val blockDomains: List<String>? = null,
        val isReportAll: Boolean = false,
    )

    val apiKey: String = builder.apiKey
    val debugConfig: Debug = Debug(builder.debug, builder.blockAll, builder.blockDomains, builder.reportAll)
    private val adFormats: Array<AdFormat> = builder.adFormats.toTypedArray()
    private val timeLimitConfigs: Map<AdFormat, TimeLimitConfig> = builder.timeLimitConfigs.toMap()
    private val muteRequested: Boolean = builder.muteAds
    private val apsEnabled: Boolean = builder.apsEnabled
    private val sdkAdRegex: String? = builder.sdkAdRegex
    private val adNetworksSettings: Map<String, Any> = builder.adNetworksSettings.toMap()

    fun getDebug(): Debug = debugConfig
    fun getAdFormats(): Array<AdFormat> = adFormats
    fun getTimeLimitConfigs(): Map<AdFormat, TimeLimitConfig> = timeLimitConfigs
    fun isMuteRequested(): Boolean = muteRequested
    fun isApsEnabled(): Boolean = apsEnabled
    fun getSdkAdRegex(): String? = sdkAdRegex
    fun getAdNetworksSettings(): Map<String, Any> = adNetworksSettings

    class Builder(internal val apiKey: String) {
        internal var debug = false
        internal var blockAll = false
        internal var blockDomains: List<String>? = null
        internal var reportAll = false
        internal val adFormats = linkedSetOf<AdFormat>()
        internal val timeLimitConfigs = mutableMapOf<AdFormat, TimeLimitConfig>()
        internal var muteAds = false
        internal var apsEnabled = false
        internal var sdkAdRegex: String? = null
        internal val adNetworksSettings = mutableMapOf<String, Any>()

        fun withDebug(debug: Boolean) = apply { this.debug = debug }
        fun withBlockAll(blockAll: Boolean) = apply { this.blockAll = blockAll }
        fun withBlockDomains(domains: List<String>?) = apply { blockDomains = domains }
        fun withReportAll(reportAll: Boolean) = apply { this.reportAll = reportAll }
        fun withAdFormats(vararg formats: AdFormat) = apply { adFormats.addAll(formats) }
        fun withMuteAds(mute: Boolean) = apply { muteAds = mute }
        fun withApsEnabled(enabled: Boolean) = apply { apsEnabled = enabled }
        fun withSdkAdRegex(regex: String?) = apply { sdkAdRegex = regex }

        /** A limit for a format merges into one already set for it. */
        fun withTimeLimit(config: TimeLimitConfig) = apply {
            timeLimitConfigs[config.adFormat] = timeLimitConfigs[config.adFormat]?.mergeWith(config) ?: config
        }

        fun build() = AHSdkConfiguration(this)
    }
}
