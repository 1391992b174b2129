package com.pelmelix.m2sdk.business.models

/**
 * Mobile network signal information: one cell record, with the network, SIM and location it was
 * taken with.
 */
class MNSI {
    var id: Long = 0
    var timeStamp: Long = 0
    var timeZoneOffset: Int? = null
    var timeZone: String? = null

    var asu: Int? = null
    var level: Int? = null
    var dbm: Int? = null
    var rsrp: Int? = null
    var rsrq: Int? = null

    var simSlot: Int? = null
    var subscriber: Int? = null
    var dataDefaultSim: Int? = null
    var simState: Int? = null
    var simOperatorName: String? = null
    var simCountryIso: String? = null
    var simMcc: Int? = null
    var simMnc: Int? = null
    var resourcesMcc: Int? = null
    var resourcesMnc: Int? = null

    var overrideNetworkType: Int? = null
    var usingCarrierAggregation: Boolean? = null
    var is5GConnected: Boolean? = null
    var stateVoice: Int? = null
    var stateData: Int? = null
    var dataNetworkType: Int = Int.MIN_VALUE
    var voiceNetworkType: Int = Int.MIN_VALUE
    var networkGlobalType: Int = Int.MIN_VALUE
    var networkType: Int = 0
    var phoneType: String? = null
    var networkMcc: Int? = null
    var networkMnc: Int? = null
    var networkCountryIso: String? = null
    var networkOperatorName: String? = null
    var roaming: Boolean? = null

    var cellInfoType: CELLINFO_TYPE? = null
    var cellIdentifier: String? = null
    var celltowerInfoTimestamp: Long? = null
    var cellConnectionStatus: Int? = null
    var cid: Int? = null
    var lac: Int? = null

    var gsmArfcn: Int? = null
    var gsmAsu: Int? = null
    var gsmBitError: Int? = null
    var gsmBsic: Int? = null
    var gsmDbm: Int? = null

    var lteAsu: Int? = null
    var lteBand: Int? = null
    var lteBandwidth: Int? = null
    var lteCi: Int? = null
    var lteCqi: Int? = null
    var lteDbm: Int? = null
    var lteEarfcn: Int? = null
    var ltePci: Int? = null
    var lteRsrp: Int? = null
    var lteRsrq: Int? = null
    var lteRssnr: Int? = null
    var lteSignalStrength: Int? = null
    var lteTac: Int? = null
    var lteTimingAdvance: Int? = null

    var locationTimeStamp: Long? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var accuracy: Float? = null
    var barometric: Float? = null
    var locationProvider: String? = null
    var indoorOutdoorWeight: Int? = null
    var permissions: String? = null
    var gpsAvailable: Boolean? = null

    var completeness: DataCompleteness? = null

    fun isAtLeastBasic(): Boolean =
        completeness == DataCompleteness.BASIC || completeness == DataCompleteness.STANDARD

    fun isStandardCompleteness(): Boolean = completeness == DataCompleteness.STANDARD
}
