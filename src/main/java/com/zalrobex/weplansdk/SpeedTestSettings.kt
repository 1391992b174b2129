package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.TestPoint

/** Settings of the speed test KPI: its switches, how it runs, and the server it runs against. */
interface SpeedTestSettings {
    val kpi: SpeedTestKpiSettings
    val config: SpeedTestConfig
    val server: TestPoint

    fun toJsonString(): String = SdkJsonParserFactory.create(SpeedTestSettings::class.java).toJson(this)

    object DefaultImpl : SpeedTestSettings {
        override val kpi: SpeedTestKpiSettings = object : SpeedTestKpiSettings {}
        override val config: SpeedTestConfig = SpeedTestConfig.Default
        override val server: TestPoint = TestPoint.DefaultTestPoint
    }
}
