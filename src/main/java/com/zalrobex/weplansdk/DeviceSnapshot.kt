package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface DeviceSnapshot {
    val timestamp: WeplanDate
    val deviceUpMillis: Long
    val memory: MemoryInfo
    val storage: StorageStatus
    val batteryInfo: BatteryInfo
    val cpu: CpuInfo
    val idle: DeviceIdleState?
    val powerSaverMode: Boolean
    val screenOn: Boolean
    val orientation: DeviceOrientation
    val hostAppActive: Boolean
    val dataSaver: DataSaverMode
}
