package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.sdk.core.domain.controller.data.media.MediaState
import com.zalrobex.utils.date.WeplanDate

interface KpiEvent {
    val date: WeplanDate
    val trigger: TriggerType
    val location: LocationReadable?
    val wifiData: PingListener?
    val isWifiEnabled: Boolean
    val connection: ConnectionType2
    val dataConnectivity: ConnectivityInfo
    val deviceSnapshot: DeviceSnapshot
    val serviceState: ServiceState2
    val screenState: ScreenState
    val mobility: MobilityStatus
    val callStatus: CallStatus
    val callType: CallType
    val callId: String?
    val processStatusInfo: ProcessStatusInfo
    val isDataSubscription: Boolean
    val dataActivity: DataActivity
    val mediaState: MediaState
    val encryptedForegroundApp: String?
    val cellEnvironment: CellEnvironment?
    val simConnectionStatus: SimConnectionStatus

}
