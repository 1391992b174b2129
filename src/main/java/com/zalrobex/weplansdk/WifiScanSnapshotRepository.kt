package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.sqlite.sdk.model.ScanWifiSnapshotEntity

interface WifiScanSnapshotRepository {
    fun deleteById(idList: List<Int>): Int
    fun deleteData(data: List<ScanWifiSnapshotEntity>): Int
    fun getData(startMillis: Long, endMillis: Long, limit: Long): List<ScanWifiSnapshotEntity>
    fun save(scanWifiSnapshot: WifiScanSnapshot, sdkSubscription: SdkSubscription)
    fun getLast(): ScanWifiSnapshotEntity?
}
