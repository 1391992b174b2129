package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.sdk.core.domain.controller.data.wifi.scan.ScanWifiData
import com.zalrobex.utils.date.WeplanDate

interface WifiScanSnapshot {
    val date: WeplanDate
    val wifiData: PingListener?
    val location: LocationReadable?
    val scanWifiList: List<ScanWifiData>
    val mobilityStatus: MobilityStatus
    val totalWifiCount: Int
    val simConnectionStatus: SimConnectionStatus
}
