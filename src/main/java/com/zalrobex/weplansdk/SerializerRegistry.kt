package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.sdk.core.domain.controller.kpi.ping.model.PingSettings
import com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.TestPoint
import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.model.TraceRouteAnalysis
import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.model.TraceRouteError
import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.model.TraceRouteResult
import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings.TraceRouteKpiSettings
import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings.TraceRouteParams
import com.zalrobex.sdk.core.domain.controller.kpi.traceroute.settings.TraceRouteSettings
import com.zalrobex.sdk.core.domain.controller.kpi.youtube.settings.YoutubeSettings
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.AlarmSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.BaseThroughputSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.BasicAmazonCredentialsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.BatteryInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.CdmaCellIdentitySerializer
import com.zalrobex.sdk.core.domain.serializer.converter.DataInfoSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.DeviceIdleStateSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.DownloadStreamStatSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.EntrySettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.GsmCellIdentitySerializer
import com.zalrobex.sdk.core.domain.serializer.converter.KpiEndpointSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.KpiGenPolicySerializer
import com.zalrobex.sdk.core.domain.serializer.converter.LocationCellSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.LocationGroupSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.LocationSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.MemoryStatusSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.NrCellIdentitySerializer
import com.zalrobex.sdk.core.domain.serializer.converter.NrInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.OpinionScoreSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingJitterSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingPacketSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingParamsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingRecordSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingRttSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PingSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.PowerInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ProcessStatusInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ScanWifiSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ScreenUsageInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SdkNotificationSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SimConnectionStatusSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SingleSensorEventSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SpeedTestKpiSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SpeedTestSettingSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SpeedTestStreamStatsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.StorageStatusSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.TemporalIdSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.TestPointSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ThroughputSessionStatsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.TraceRouteAnalysisSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.TraceRouteErrorSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.TraceRouteKpiSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.TraceRouteParamsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.TraceRouteResultSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.TraceRouteSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.TriggerSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.UploadStreamStatSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.VideoInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.VideoSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.WcdmaCellIdentitySerializer
import com.zalrobex.sdk.core.domain.serializer.converter.WebAnalysisSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.WebSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.YoutubeSettingsSerializer
import com.zalrobex.weplansdk.AlarmSettings
import com.zalrobex.weplansdk.AmazonCredentials
import com.zalrobex.weplansdk.BaseThroughput
import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.CdmaIdentity
import com.zalrobex.weplansdk.DataInfoSettings
import com.zalrobex.weplansdk.DeviceIdleState
import com.zalrobex.weplansdk.DownloadStreamStat
import com.zalrobex.weplansdk.EntrySettings
import com.zalrobex.weplansdk.GenPolicy
import com.zalrobex.weplansdk.GsmCellIdentity
import com.zalrobex.weplansdk.KpiEndpoint
import com.zalrobex.weplansdk.LocationCellSettings
import com.zalrobex.weplansdk.LocationGroupSettings
import com.zalrobex.weplansdk.MemoryStatus
import com.zalrobex.weplansdk.NrIdentity
import com.zalrobex.weplansdk.NrInfo
import com.zalrobex.weplansdk.OpinionScore
import com.zalrobex.weplansdk.PingParams
import com.zalrobex.weplansdk.PingSummary
import com.zalrobex.weplansdk.PingSummary.PingRecord
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryLatency
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryLoss
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryPacket
import com.zalrobex.weplansdk.Player
import com.zalrobex.weplansdk.PowerInfo
import com.zalrobex.weplansdk.ProcessStatusInfo
import com.zalrobex.weplansdk.ScreenUsageInfo
import com.zalrobex.weplansdk.SimConnectionStatus
import com.zalrobex.weplansdk.SingleSensorEvent
import com.zalrobex.weplansdk.SpeedTestKpiSettings
import com.zalrobex.weplansdk.SpeedTestSettings
import com.zalrobex.weplansdk.SpeedTestStreamStats
import com.zalrobex.weplansdk.StorageStatus
import com.zalrobex.weplansdk.TemporalIdSettings
import com.zalrobex.weplansdk.ThroughputSessionStats
import com.zalrobex.weplansdk.TriggerSettings
import com.zalrobex.weplansdk.UploadStreamStat
import com.zalrobex.weplansdk.VideoInfo
import com.zalrobex.weplansdk.VideoSettings
import com.zalrobex.weplansdk.WcdmaIdentity
import com.zalrobex.weplansdk.WebAnalysisSettings
import com.zalrobex.weplansdk.WebSettings

/**
 * Each model type with the ItemSerializer that writes and reads it.
 */
internal object SerializerRegistry {
    fun all(): Map<Class<*>, ItemSerializer<*>> = mapOf(
        AlarmSettings::class.java to AlarmSettingsSerializer(),
        BaseThroughput::class.java to BaseThroughputSerializer(),
        AmazonCredentials::class.java to BasicAmazonCredentialsSerializer(),
        BatteryInfo::class.java to BatteryInfoSerializer(),
        CdmaIdentity::class.java to CdmaCellIdentitySerializer(),
        DataInfoSettings::class.java to DataInfoSettingsSerializer(),
        DeviceIdleState::class.java to DeviceIdleStateSerializer(),
        DownloadStreamStat::class.java to DownloadStreamStatSerializer(),
        EntrySettings::class.java to EntrySettingsSerializer(),
        GsmCellIdentity::class.java to GsmCellIdentitySerializer(),
        KpiEndpoint::class.java to KpiEndpointSerializer(),
        GenPolicy::class.java to KpiGenPolicySerializer(),
        LocationCellSettings::class.java to LocationCellSettingsSerializer(),
        LocationGroupSettings::class.java to LocationGroupSettingsSerializer(),
        LocationReadable::class.java to LocationSerializer(),
        MemoryStatus::class.java to MemoryStatusSerializer(),
        NrIdentity::class.java to NrCellIdentitySerializer(),
        NrInfo::class.java to NrInfoSerializer(),
        OpinionScore::class.java to OpinionScoreSerializer(),
        PingSummary::class.java to PingInfoSerializer(),
        PingSummaryLatency::class.java to PingJitterSerializer(),
        PingSummaryPacket::class.java to PingPacketSerializer(),
        PingParams::class.java to PingParamsSerializer(),
        PingRecord::class.java to PingRecordSerializer(),
        PingSummaryLoss::class.java to PingRttSerializer(),
        PingSettings::class.java to PingSettingsSerializer(),
        PowerInfo::class.java to PowerInfoSerializer(),
        ProcessStatusInfo::class.java to ProcessStatusInfoSerializer(),
        Player::class.java to ScanWifiSettingsSerializer(),
        ScreenUsageInfo::class.java to ScreenUsageInfoSerializer(),
        SdkNotificationInfo::class.java to SdkNotificationSerializer(),
        SimConnectionStatus::class.java to SimConnectionStatusSerializer(),
        SingleSensorEvent::class.java to SingleSensorEventSerializer(),
        SpeedTestKpiSettings::class.java to SpeedTestKpiSettingsSerializer(),
        SpeedTestSettings::class.java to SpeedTestSettingSerializer(),
        SpeedTestStreamStats::class.java to SpeedTestStreamStatsSerializer(),
        StorageStatus::class.java to StorageStatusSerializer(),
        TemporalIdSettings::class.java to TemporalIdSettingsSerializer(),
        TestPoint::class.java to TestPointSerializer(),
        ThroughputSessionStats::class.java to ThroughputSessionStatsSerializer(),
        TraceRouteAnalysis::class.java to TraceRouteAnalysisSerializer(),
        TraceRouteError::class.java to TraceRouteErrorSerializer(),
        TraceRouteKpiSettings::class.java to TraceRouteKpiSettingsSerializer(),
        TraceRouteParams::class.java to TraceRouteParamsSerializer(),
        TraceRouteResult::class.java to TraceRouteResultSerializer(),
        TraceRouteSettings::class.java to TraceRouteSettingsSerializer(),
        TriggerSettings::class.java to TriggerSettingsSerializer(),
        UploadStreamStat::class.java to UploadStreamStatSerializer(),
        VideoInfo::class.java to VideoInfoSerializer(),
        VideoSettings::class.java to VideoSettingsSerializer(),
        WcdmaIdentity::class.java to WcdmaCellIdentitySerializer(),
        WebAnalysisSettings::class.java to WebAnalysisSettingsSerializer(),
        WebSettings::class.java to WebSettingsSerializer(),
        YoutubeSettings::class.java to YoutubeSettingsSerializer()
    )
}
