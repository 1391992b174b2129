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

    object Default : KpiEvent {
        override val date: WeplanDate = WeplanDate(0L)
        override val trigger: TriggerType = TriggerType.Unknown
        override val location: LocationReadable? = null
        override val wifiData: PingListener? = null
        override val isWifiEnabled: Boolean = false
        override val connection: ConnectionType2 = ConnectionType2.UNKNOWN
        override val dataConnectivity: ConnectivityInfo = TODO()
        override val deviceSnapshot: DeviceSnapshot = TODO()
        override val serviceState: ServiceState2 = ServiceState2.Unknown
        override val screenState: ScreenState = ScreenState.UNKNOWN
        override val mobility: MobilityStatus = MobilityStatus.UNKNOWN
        override val callStatus: CallStatus = CallStatus.Unknown
        override val callType: CallType = CallType.None
        override val callId: String? = null
        override val processStatusInfo: ProcessStatusInfo = TODO()
        override val isDataSubscription: Boolean = false
        override val dataActivity: DataActivity = DataActivity.UNKNOWN
        override val mediaState: MediaState = TODO()
        override val encryptedForegroundApp: String? = null
        override val cellEnvironment: CellEnvironment? = null
        override val simConnectionStatus: SimConnectionStatus = TODO()
    }
}
