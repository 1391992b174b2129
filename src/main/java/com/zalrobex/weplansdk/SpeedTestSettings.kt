package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.TestPoint

interface SpeedTestSettings {
    val kpi: SpeedTestKpiSettings
    val config: SpeedTestConfig
    val server: TestPoint
}
