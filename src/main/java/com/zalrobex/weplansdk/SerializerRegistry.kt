package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.BaseThroughputSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.DownloadStreamStatSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.KpiGenPolicySerializer
import com.zalrobex.sdk.core.domain.serializer.converter.LocationSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SingleSensorEventSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SpeedTestKpiSettingsSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.UploadStreamStatSerializer
import com.zalrobex.weplansdk.BaseThroughput
import com.zalrobex.weplansdk.DownloadStreamStat
import com.zalrobex.weplansdk.GenPolicy
import com.zalrobex.weplansdk.SingleSensorEvent
import com.zalrobex.weplansdk.SpeedTestKpiSettings
import com.zalrobex.weplansdk.UploadStreamStat

/**
 * Each model type with the ItemSerializer that writes and reads it.
 */
internal object SerializerRegistry {
    fun all(): Map<Class<*>, ItemSerializer<*>> = mapOf(
        BaseThroughput::class.java to BaseThroughputSerializer(),
        DownloadStreamStat::class.java to DownloadStreamStatSerializer(),
        GenPolicy::class.java to KpiGenPolicySerializer(),
        LocationReadable::class.java to LocationSerializer(),
        SingleSensorEvent::class.java to SingleSensorEventSerializer(),
        SpeedTestKpiSettings::class.java to SpeedTestKpiSettingsSerializer(),
        UploadStreamStat::class.java to UploadStreamStatSerializer()
    )
}
