/*
 * Converts PingListener Wi-Fi readings to and from a flat JSON object, with the counters nested
 * under "performance". Serializing leaves out empty strings, a null id, null link speeds, and the
 * provider fields when there is no provider info. JsonWifiData reads each missing key back as an
 * empty string, null or a default, so those cases survive a round trip. Performance counters go
 * through a private Gson whose WifiPerformance adapter is WifiDataPerformanceSerializer: the
 * PingListener itself is passed in as the WifiPerformance, and JsonWifiPerformance rebuilds the
 * two stat groups. Band, channel and several checks are not read from the JSON but come from the
 * interface's default members.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingListener
import com.zalrobex.weplansdk.WifiAverageStats
import com.zalrobex.weplansdk.WifiBand
import com.zalrobex.weplansdk.WifiPerformance
import com.zalrobex.weplansdk.WifiSecurity
import com.zalrobex.weplansdk.WifiStandard
import com.zalrobex.weplansdk.WifiSuccessStats
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class WifiDataSerializer : ItemSerializer<PingListener> {

    companion object {
        /**
         * registerTypeAdapter matches only the exact WifiPerformance type, so callers must pass
         * WifiPerformance::class.java explicitly, as serialize and JsonWifiData do.
         */
        private val gson = GsonBuilder()
            .registerTypeAdapter(
                WifiPerformance::class.java,
                WifiDataPerformanceSerializer(),
            )
            .create()
    }

    /**
     * True when at least one of the two stat groups exists; serialize uses it to leave out
     * "performance" when neither does.
     */
    private fun WifiPerformance.hasPerformance(): Boolean {
        return (this.averageStats != null || this.successStats != null)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): PingListener {

        // A non-object element throws ClassCastException here.
        return JsonWifiData(json as JsonObject)
    }

    override fun serialize(
        src: PingListener,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        return JsonObject().apply {
            if (src.wifiSsid.isNotEmpty()) {
                addProperty("ssid", src.wifiSsid)
            }

            src.ssidHash
                .takeIf { it.isNotEmpty() }
                ?.apply {
                    addProperty("ssidHash", this)
                }

            src.normalizedSsidHash
                .takeIf { it.isNotEmpty() }
                ?.apply {
                    addProperty("normalizedSsidHash", this)
                }

            src.id
                ?.apply {
                    addProperty("id", this)
                }

            if (src.wifiBssid.isNotEmpty()) {
                addProperty("bssid", src.wifiBssid)
            }
            addProperty("frequency", src.frequency)
            addProperty("linkSpeed", src.linkSpeed)
            addProperty("rssi", src.rssi)
            addProperty("channel", src.channel)
            addProperty("band", src.band.value)
            // Provider name and IPv6 support are written together and only when
            // hasWifiProviderInfo is true; the ASN is also skipped when it is empty.
            if (src.hasWifiProviderInfo()) {
                addProperty("wifiProvider", src.wifiProviderName)
                addProperty("supportsIpv6", src.supportsIpV6())
                src.wifiProviderAsn.takeIf { it.isNotEmpty() }?.also {
                    addProperty("wifiProviderAsn", it)
                }
            }

            if (src.hasPerformance()) {
                // src is serialized as its WifiPerformance view, so the nested object holds only
                // the counter keys written by WifiDataPerformanceSerializer.
                add("performance", gson.toJsonTree(src, WifiPerformance::class.java))
            }

            src.rxLinkSpeedMbps?.let { addProperty("rxLinkSpeedMbps", it) }
            // The maximum speeds are stored under maxSupported keys, which JsonWifiData maps back
            // to maxRxLinkSpeedMbps and maxTxLinkSpeedMbps.
            src.maxRxLinkSpeedMbps?.let { addProperty("maxSupportedRxLinkSpeedMbps", it) }
            src.txLinkSpeedMbps?.let { addProperty("txLinkSpeedMbps", it) }
            src.maxTxLinkSpeedMbps?.let { addProperty("maxSupportedTxLinkSpeedMbps", it) }
            // Enums are stored by their value and read back with fromValue.
            addProperty("standard", src.standard.value)
            addProperty("security", src.security.value)
            addProperty("isWifiOffloading", src.isWifiOffloading)
        }
    }


    /**
     * Writes the two stat groups as eight flat keys in one object and reads them back into
     * JsonWifiPerformance.
     */
    internal class WifiDataPerformanceSerializer: ItemSerializer<WifiPerformance> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?,
        ): WifiPerformance? {
            return json?.let { JsonWifiPerformance(it as JsonObject) }
        }

        override fun serialize(
            src: WifiPerformance?, typeOfSrc: Type?, context: JsonSerializationContext?,
        ): JsonElement {
            return JsonObject().apply {
                // Each group is written with all four of its keys or none of them, so the reader
                // can tell whether the group was present.
                src?.successStats?.also { successStats ->
                    addProperty("rxSuccess", successStats.rxSuccess)
                    addProperty("txSuccess", successStats.txSuccess)
                    addProperty("txBad", successStats.txBad)
                    addProperty("txRetries", successStats.txRetries)
                }
                src?.averageStats?.also { averageStats ->
                    addProperty("rxSuccessfulAvg", averageStats.rxSuccessfulAvg)
                    addProperty("txSuccessfulAvg", averageStats.txSuccessfulAvg)
                    addProperty("txLostAvg", averageStats.txLostAvg)
                    addProperty("txRetriedAvg", averageStats.txRetriedAvg)
                }
            }
        }

        internal class JsonWifiPerformance(json: JsonObject): WifiPerformance {

            private val rxSuccess: Long? = json.get("rxSuccess")?.asLong
            private val txSuccess: Long? = json.get("txSuccess")?.asLong
            private val txBad: Long? = json.get("txBad")?.asLong
            private val txRetries: Long? = json.get("txRetries")?.asLong
            private val rxSuccessfulAvg: Double? = json.get("rxSuccessfulAvg")?.asDouble
            private val txSuccessfulAvg: Double? = json.get("txSuccessfulAvg")?.asDouble
            private val txLostAvg: Double? = json.get("txLostAvg")?.asDouble
            private val txRetriedAvg: Double? = json.get("txRetriedAvg")?.asDouble

            /**
             * A group exists only when all four of its keys were present. For example, with
             * txRetries missing, successStats is null even though the other three were read;
             * averageStats is decided on its own.
             */
            override val successStats: WifiSuccessStats? =
                if (rxSuccess != null && txSuccess != null && txBad != null && txRetries != null) {
                    object : WifiSuccessStats {
                        /**
                         * The !! cannot throw, because this object is built only after the null
                         * check on the same immutable fields.
                         */
                        override val rxSuccess: Long
                            get() = this@JsonWifiPerformance.rxSuccess!!
                        override val txSuccess: Long
                            get() = this@JsonWifiPerformance.txSuccess!!
                        override val txBad: Long
                            get() = this@JsonWifiPerformance.txBad!!
                        override val txRetries: Long
                            get() = this@JsonWifiPerformance.txRetries!!
                    }
                } else null

            override val averageStats: WifiAverageStats? =
                if (
                    rxSuccessfulAvg != null && txSuccessfulAvg != null && txLostAvg != null && txRetriedAvg != null
                ) {
                    object : WifiAverageStats {
                        override val rxSuccessfulAvg: Double
                            get() = this@JsonWifiPerformance.rxSuccessfulAvg!!
                        override val txSuccessfulAvg: Double
                            get() = this@JsonWifiPerformance.txSuccessfulAvg!!
                        override val txLostAvg: Double
                            get() = this@JsonWifiPerformance.txLostAvg!!
                        override val txRetriedAvg: Double
                            get() = this@JsonWifiPerformance.txRetriedAvg!!
                    }
                } else null

        }

    }

    class JsonWifiData(json: JsonObject) : PingListener {
        /**
         * ssid and bssid fall back to an empty string when absent, matching serialize, which
         * leaves them out when empty.
         */
        private val ssid: String = if (json.has("ssid")) json.get("ssid").asString else ""
        override val ssidHash: String = json.get("ssidHash")?.asString ?: ""
        override val normalizedSsidHash: String = json.get("normalizedSsidHash")?.asString ?: ""
        override val id: String? = json.get("id")?.asString
        private val bssid: String = if (json.has("bssid")) json.get("bssid").asString else ""
        /**
         * frequency, linkSpeed and rssi have no fallback: for a missing key json.get returns null
         * and the .asInt call throws.
         */
        override val frequency: Int = json.get("frequency").asInt
        override val linkSpeed: Int = json.get("linkSpeed").asInt
        override val rssi: Int = json.get("rssi").asInt
        override val wifiProviderName: String = json.get("wifiProvider")?.asString ?: ""
        private val supportsIpv6: Boolean = json.get("supportsIpv6")?.asBoolean ?: false
        override val wifiProviderAsn: String = json.get("wifiProviderAsn")?.asString ?: ""
        override val rxLinkSpeedMbps: Int? = json.get("rxLinkSpeedMbps")?.asInt
        private val maxSupportedRxLinkSpeedMbps: Int? = json.get("maxSupportedRxLinkSpeedMbps")?.asInt
        override val txLinkSpeedMbps: Int? = json.get("txLinkSpeedMbps")?.asInt
        private val maxSupportedTxLinkSpeedMbps: Int? = json.get("maxSupportedTxLinkSpeedMbps")?.asInt
        /**
         * An absent standard or security key becomes WS_UNKNOWN or UNKNOWN without calling
         * fromValue.
         */
        override val standard: WifiStandard = json.get("standard")?.let {
            WifiStandard.fromValue(it.asInt)
        } ?: WifiStandard.WS_UNKNOWN
        override val security: WifiSecurity = json.get("security")?.let {
            WifiSecurity.fromValue(it.asInt)
        } ?: WifiSecurity.UNKNOWN

        /**
         * Null when "performance" is absent, which makes successStats and averageStats below both
         * null.
         */
        private val performance = json.get("performance")?.asJsonObject?.let {
            gson.fromJson(it, WifiPerformance::class.java)
        }

        /**
         * A missing offload flag takes PingListener.Default.isWifiOffloading, just as a missing
         * supportsIpv6 reads as false.
         */
        private val wifiOffloading = json.get("isWifiOffloading")?.asBoolean ?: PingListener.Default.isWifiOffloading

        /**
         * These overrides forward to the PingListener default bodies, so band, channel and these
         * checks do not come from the band and channel keys that serialize writes.
         */
        override fun hasValidInfo(): Boolean = super.hasValidInfo()

        override val band: WifiBand
            get() = super.band

        override val channel: Int
            get() = super.channel

        override val isWifiOffloading: Boolean
            get() = wifiOffloading

        override fun hasWifiProviderInfo(): Boolean {
            return super.hasWifiProviderInfo()
        }

        override fun isUnknownBssid(): Boolean = super.isUnknownBssid()

        /**
         * privateIp is never serialized and reads as an empty string.
         */
        override val privateIp: String
            get() = ""

        override val wifiBssid: String
            get() = bssid

        override val wifiSsid: String
            get() = ssid

        override val maxRxLinkSpeedMbps: Int?
            get() = maxSupportedRxLinkSpeedMbps

        override val maxTxLinkSpeedMbps: Int?
            get() = maxSupportedTxLinkSpeedMbps

        override val successStats: WifiSuccessStats?
            get() = performance?.successStats
        override val averageStats: WifiAverageStats?
            get() = performance?.averageStats

        override fun supportsIpV6(): Boolean {
            return supportsIpv6
        }

        override fun toJsonString(): String = super.toJsonString()
    }
}
