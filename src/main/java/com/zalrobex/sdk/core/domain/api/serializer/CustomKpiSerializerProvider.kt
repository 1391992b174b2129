/*
 * Picks the Gson serializer binding for each KPI event type, so callers can turn a record of that
 * type into JSON. Every binding pairs a record class with a converter, is created once when the
 * object is first used, and is handed out again on each lookup. The converters are reused across
 * calls, so any state one of them holds is shared by every caller that gets it. Types that fall
 * under KpiEventType.Other get a binding whose serializer writes nothing, so such records produce
 * no JSON at all.
 */
package com.zalrobex.sdk.core.domain.api.serializer

import com.zalrobex.sdk.core.domain.api.serializer.converter.CellDataSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.GlobalThroughputSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.IndoorDataSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.LocationCellSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.LocationGroupSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.PhoneCallSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.PingInfoSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.ScanWifiSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.SpeedTestInfoSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.TraceRouteSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.VideoInfoSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.WebInfoSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.YoutubeSyncableSerializer
import com.zalrobex.weplansdk.CellData2
import com.zalrobex.weplansdk.GlobalThroughput
import com.zalrobex.weplansdk.IndoorData
import com.zalrobex.weplansdk.KpiEventType
import com.zalrobex.weplansdk.KpiSerializerProvider
import com.zalrobex.weplansdk.LastEntitySource
import com.zalrobex.weplansdk.LocationCell
import com.zalrobex.weplansdk.LocationGroupRecord
import com.zalrobex.weplansdk.PhoneCall
import com.zalrobex.weplansdk.PingInfo
import com.zalrobex.weplansdk.SerializerBinding
import com.zalrobex.weplansdk.SpeedTestInfo
import com.zalrobex.weplansdk.TraceRoute
import com.zalrobex.weplansdk.VideoInfo2
import com.zalrobex.weplansdk.WebInfoSyncable
import com.zalrobex.weplansdk.WifiScanSnapshotResult
import com.zalrobex.weplansdk.YoutubeKpi
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Implements KpiSerializerProvider as a singleton; callers get bindings only through findConverter
 * and never build converters themselves.
 */
internal object CustomKpiSerializerProvider: KpiSerializerProvider {

    /**
     * The class in each binding must be the record type that the matching KpiEventType produces,
     * because the converter is typed to that class; for example, Cell2 pairs with CellData2 and
     * VideoInfo pairs with VideoInfo2.
     */
    private val cellDataConverter = SerializerBinding(
        klass = CellData2::class.java,
        converter = CellDataSyncableSerializer()
    )

    private val globalThroughputConverter = SerializerBinding(
        klass = GlobalThroughput::class.java,
        converter = GlobalThroughputSyncableSerializer()
    )

    private val indoorDataConverter = SerializerBinding(
        klass = IndoorData::class.java,
        converter = IndoorDataSyncableSerializer()
    )

    private val locationGroupConverter = SerializerBinding(
        klass = LocationGroupRecord::class.java,
        converter = LocationGroupSyncableSerializer()
    )

    private val locationCellConverter = SerializerBinding(
        klass = LocationCell::class.java,
        converter = LocationCellSyncableSerializer()
    )

    private val phoneCallConverter = SerializerBinding(
        klass = PhoneCall::class.java,
        converter = PhoneCallSyncableSerializer()
    )

    private val pingInfoConverter = SerializerBinding(
        klass = PingInfo::class.java,
        converter = PingInfoSyncableSerializer()
    )

    private val scanWifiConverter = SerializerBinding(
        klass = WifiScanSnapshotResult::class.java,
        converter = ScanWifiSyncableSerializer()
    )

    private val speedTestInfoConverter = SerializerBinding(
        klass = SpeedTestInfo::class.java,
        converter = SpeedTestInfoSyncableSerializer()
    )

    private val traceRouteConverter = SerializerBinding(
        klass = TraceRoute::class.java,
        converter = TraceRouteSyncableSerializer()
    )

    private val videoInfoConverter = SerializerBinding(
        klass = VideoInfo2::class.java,
        converter = VideoInfoSyncableSerializer()
    )

    private val webInfoConverter = SerializerBinding(
        klass = WebInfoSyncable::class.java,
        converter = WebInfoSyncableSerializer()
    )

    private val youtubeConverter = SerializerBinding(
        klass = YoutubeKpi::class.java,
        converter = YoutubeSyncableSerializer()
    )

    /**
     * Fallback binding for KpiEventType.Other, tied to LastEntitySource. Its converter ignores its
     * input and returns null for every value, null included, so nothing is emitted for the event.
     */
    private val emptyConverter = SerializerBinding(
        klass = LastEntitySource::class.java,
        converter = object : JsonSerializer<LastEntitySource?> {
            // Returning null from a Gson JsonSerializer gives no tree for the value, so no record
            // data reaches the output.
            override fun serialize(
                src: LastEntitySource?,
                typeOfSrc: Type?,
                context: JsonSerializationContext?
            ): JsonElement? = null
        }
    )

    /**
     * Maps each event type to one prebuilt binding with no allocation per call. The when is used
     * as an expression and has no else branch, so it only compiles while it covers every
     * KpiEventType. A new subtype therefore breaks the build until it gets a branch here.
     */
    override fun findConverter(kpiEventType: KpiEventType): SerializerBinding {
        return when(kpiEventType) {
            KpiEventType.Cell2 -> cellDataConverter
            KpiEventType.GlobalThroughput -> globalThroughputConverter
            KpiEventType.IndoorData -> indoorDataConverter
            KpiEventType.LocationGroup -> locationGroupConverter
            KpiEventType.LocationCell -> locationCellConverter
            KpiEventType.PhoneCall -> phoneCallConverter
            KpiEventType.PingInfo -> pingInfoConverter
            KpiEventType.ScanWifi -> scanWifiConverter
            KpiEventType.VideoInfo -> videoInfoConverter
            KpiEventType.WebInfo -> webInfoConverter
            KpiEventType.SpeedTest -> speedTestInfoConverter
            KpiEventType.TraceRoute -> traceRouteConverter
            // Each named type maps to exactly one binding; only the Other subtype, matched with is
            // because it carries data, shares the empty fallback.
            KpiEventType.Youtube -> youtubeConverter
            is KpiEventType.Other -> emptyConverter
        }
    }

}
