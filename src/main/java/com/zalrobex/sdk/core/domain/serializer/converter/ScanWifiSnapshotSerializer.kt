/*
 * Converts a WifiScanSnapshot to and from JSON. The snapshot pairs a timestamp and timezone with a
 * list of ScanWifiData entries, optional wifiData and location objects, a mobility status and a
 * total count. Nested values go through a per-instance lazy Gson whose hierarchy adapters hand
 * PingListener, ScanWifiData and LocationReadable to their own serializers. Reading has no
 * fallback for timestamp, timezone or wifiScanList but defaults the other fields. Writing emits
 * the optional objects only when present, matching the has() checks on read.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.sdk.core.domain.controller.data.wifi.scan.ScanWifiData
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.MobilityStatus
import com.zalrobex.weplansdk.PingListener
import com.zalrobex.weplansdk.SimConnectionStatus
import com.zalrobex.weplansdk.WifiScanSnapshot
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ScanWifiSnapshotSerializer: ItemSerializer<WifiScanSnapshot> {

    companion object {}

    /**
     * Both "timestamp" and "timezone" must be present, because the date has no fallback.
     */
    class DeserializedScanWifiSnapshot(json: JsonObject, gson: Gson): WifiScanSnapshot {

        override val date: WeplanDate = WeplanDate(
            json.get("timestamp").asLong,
            json.get("timezone").asString
        )

        override val wifiData: PingListener? = if (json.has("wifiData")) {
            gson.fromJson(json.getAsJsonObject("wifiData"), PingListener::class.java)
        } else {
            null
        }

        override val location: LocationReadable? = if (json.has("location")) {
            gson.fromJson(json.getAsJsonObject("location"), LocationReadable::class.java)
        } else {
            null
        }

        /**
         * The TypeToken keeps the element type, so each array entry is decoded by
         * ScanWifiSerializer through its registered hierarchy adapter.
         */
        override val scanWifiList: List<ScanWifiData> = gson.fromJson(
            json.getAsJsonArray("wifiScanList"),
            object : TypeToken<List<ScanWifiData>>() {}.type)

        override val mobilityStatus: MobilityStatus = if (json.has("mobilityStatus")) {
            MobilityStatus.fromValue(json.get("mobilityStatus").asString)
        } else {
            MobilityStatus.UNKNOWN
        }

        /**
         * Relies on scanWifiList being initialized above it. With no "totalWifiCount" key and
         * three list entries, the count is 3.
         */
        override val totalWifiCount: Int = if (json.has("totalWifiCount")) {
            json.get("totalWifiCount").asInt
        } else {
            scanWifiList.size
        }


        /**
         * Neither read from the JSON nor written by serialize, so it is Unknown for every
         * deserialized snapshot.
         */
        override val simConnectionStatus: SimConnectionStatus = SimConnectionStatus.Unknown
    }

    /**
     * Not in a companion, so each serializer instance builds its own Gson on first use.
     * excludeFieldsWithoutExposeAnnotation limits any reflective conversion to fields marked with
     * Expose; the three adapted types use their registered adapters instead.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeHierarchyAdapter(PingListener::class.java, WifiDataSerializer())
            .registerTypeHierarchyAdapter(ScanWifiData::class.java, ScanWifiSerializer())
            .registerTypeHierarchyAdapter(LocationReadable::class.java, LocationSerializer())
            .create()
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): WifiScanSnapshot? {
        // There is no null short-circuit here, so the element must be a JSON object.
        return DeserializedScanWifiSnapshot(json as JsonObject, gson)
    }

    override fun serialize(src: WifiScanSnapshot?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        val jsonObject = JsonObject()
        // A null snapshot yields an empty object rather than null.
        if (src == null) return jsonObject

        // The date is converted with toLocalDate, and its millis and timezone are stored under the
        // keys that the constructor passes back into WeplanDate.
        val localDate = src.date.toLocalDate()
        jsonObject.addProperty("timestamp", localDate.millis)
        jsonObject.addProperty("timezone", localDate.timezone)

        jsonObject.add("wifiScanList", gson.toJsonTree(src.scanWifiList, object : TypeToken<List<ScanWifiData>>() {}.type))

        src.wifiData?.let {
            jsonObject.add("wifiData", gson.toJsonTree(it, PingListener::class.java))
        }

        src.location?.let {
            jsonObject.add("location", gson.toJsonTree(it, LocationReadable::class.java))
        }

        jsonObject.addProperty("mobilityStatus", src.mobilityStatus.value)
        jsonObject.addProperty("totalWifiCount", src.totalWifiCount)

        return jsonObject
    }

}
