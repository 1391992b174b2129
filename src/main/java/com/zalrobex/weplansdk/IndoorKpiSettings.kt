package com.zalrobex.weplansdk

interface IndoorKpiSettings {
    val base: IndoorKpiBase
    val sensor: SensorAcquisitionSettings
}
