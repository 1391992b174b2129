package com.pelmelix.m2sdk.utils

import android.os.Build
import android.telephony.AccessNetworkConstants
import android.telephony.CellIdentity
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityTdscdma
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.NetworkRegistrationInfo
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilderInput
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoType
import com.pelmelix.m2sdk.logger.M2SDKLogger

/**
 * Reading the telephony APIs' cell, registration and network values for the cell strategies.
 */
object NetworkUtils {

    @JvmStatic
    fun getLogger(): M2SDKLogger = M2SDKLogger.getLogger("MNSI")

    /** The registered cell of the technology if there is one, else the first cell of it. */
    @JvmStatic
    fun findCellInfo(cellInfos: Collection<CellInfo>?, type: CellInfoType): CellInfo? {
        val ofType = cellInfos?.filter { type.cellInfoClass.isInstance(it) } ?: return null
        return ofType.firstOrNull { it.isRegistered } ?: ofType.firstOrNull()
    }

    private fun registrations(serviceState: ServiceState?, domain: Int): List<NetworkRegistrationInfo> {
        if (serviceState == null || Build.VERSION.SDK_INT < 30) return emptyList()
        return serviceState.networkRegistrationInfoList.filter {
            it.transportType == AccessNetworkConstants.TRANSPORT_TYPE_WWAN && (it.domain and domain) != 0
        }
    }

    /** The data (packet switched) network type, TelephonyManager.NETWORK_TYPE_*; MIN_VALUE if unknown. */
    @JvmStatic
    fun getDataNetworkType(serviceState: ServiceState?): Int =
        registrations(serviceState, NetworkRegistrationInfo.DOMAIN_PS).firstOrNull()?.accessNetworkTechnology
            ?: Int.MIN_VALUE

    /** The voice (circuit switched) network type; MIN_VALUE if unknown. */
    @JvmStatic
    fun getVoiceNetworkType(serviceState: ServiceState?): Int =
        registrations(serviceState, NetworkRegistrationInfo.DOMAIN_CS).firstOrNull()?.accessNetworkTechnology
            ?: Int.MIN_VALUE

    private fun registeredIdentity(serviceState: ServiceState?): CellIdentity? {
        if (serviceState == null || Build.VERSION.SDK_INT < 30) return null
        return serviceState.networkRegistrationInfoList.firstOrNull { it.isRegistered && it.cellIdentity != null }?.cellIdentity
    }

    private fun mccMnc(identity: CellIdentity?): Pair<String?, String?>? = when (identity) {
        is CellIdentityGsm -> Pair(identity.mccString, identity.mncString)
        is CellIdentityLte -> Pair(identity.mccString, identity.mncString)
        is CellIdentityWcdma -> Pair(identity.mccString, identity.mncString)
        is CellIdentityTdscdma -> Pair(identity.mccString, identity.mncString)
        is CellIdentityNr -> Pair(identity.mccString, identity.mncString)
        else -> null
    }

    @JvmStatic
    fun getMccMncFromServiceState(serviceState: ServiceState?): Pair<String?, String?>? =
        mccMnc(registeredIdentity(serviceState))

    @JvmStatic
    fun getMccMncFromCells(cellInfo: CellInfo?): Pair<String?, String?>? = mccMnc(cellInfo?.cellIdentity)

    /** Both parts present and numeric. */
    @JvmStatic
    fun isPairValid(pair: Pair<*, *>?): Boolean {
        val first = pair?.first as? String ?: return false
        val second = pair.second as? String ?: return false
        return first.isNotEmpty() && second.isNotEmpty() && first.all { it.isDigit() } && second.all { it.isDigit() }
    }

    /** Whether the registered cell is of this identity class; without registration info it is taken as yes. */
    @JvmStatic
    fun isRegisteredCellType(serviceState: ServiceState?, identityClassName: String): Boolean {
        val identity = registeredIdentity(serviceState) ?: return true
        return identity.javaClass.simpleName == identityClassName
    }

    /** Whether the cell info describes the same cell as the identity (no identity: no match). */
    @JvmStatic
    fun isCellInfoCiMatch(cellInfo: CellInfo?, identity: Any?): Boolean {
        val cellIdentity = cellInfo?.cellIdentity ?: return false
        return when (identity) {
            is CellIdentityGsm -> cellIdentity is CellIdentityGsm && cellIdentity.cid == identity.cid && cellIdentity.lac == identity.lac
            is CellIdentityLte -> cellIdentity is CellIdentityLte && cellIdentity.ci == identity.ci && cellIdentity.pci == identity.pci
            is CellIdentity -> cellIdentity == identity
            else -> false
        }
    }

    /** When the cell values were reported: the cell info's time, else the input's own. */
    @JvmStatic
    fun getTimestamp(input: MnsiBuilderInput): Long =
        if (input.cellInfoTimestamp > 0) input.cellInfoTimestamp else input.timestamp

    private fun networkTypeOf(cellInfo: CellInfo?): Int = when (cellInfo) {
        is CellInfoGsm -> TelephonyManager.NETWORK_TYPE_GSM
        is CellInfoCdma -> TelephonyManager.NETWORK_TYPE_CDMA
        is CellInfoWcdma -> TelephonyManager.NETWORK_TYPE_UMTS
        is CellInfoTdscdma -> TelephonyManager.NETWORK_TYPE_TD_SCDMA
        is CellInfoLte -> TelephonyManager.NETWORK_TYPE_LTE
        is CellInfoNr -> TelephonyManager.NETWORK_TYPE_NR
        else -> TelephonyManager.NETWORK_TYPE_UNKNOWN
    }

    /** Sets the record's connection status and network type from one cell. */
    @JvmStatic
    fun applyCellInfo(mnsi: MNSI, cellInfo: CellInfo?): MNSI {
        if (cellInfo == null) return mnsi
        mnsi.cellConnectionStatus = cellInfo.cellConnectionStatus
        if (mnsi.networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) mnsi.networkType = networkTypeOf(cellInfo)
        return mnsi
    }

    /**
     * Sets the network type from the registration (the data network type when known) and the
     * connection status from the registered cell of the list.
     */
    @JvmStatic
    fun applyCellInfoList(mnsi: MNSI, cellInfos: Collection<CellInfo>?, serviceState: ServiceState?): MNSI {
        val dataType = getDataNetworkType(serviceState)
        if (dataType != Int.MIN_VALUE && dataType != TelephonyManager.NETWORK_TYPE_UNKNOWN) mnsi.networkType = dataType
        return applyCellInfo(mnsi, cellInfos?.firstOrNull { it.isRegistered } ?: cellInfos?.firstOrNull())
    }

    /** The cell's MCC and MNC, empty strings when it reports none. */
    @JvmStatic
    fun extractMccMncPair(cellInfo: CellInfo?): Pair<String, String> {
        val pair = getMccMncFromCells(cellInfo)
        return Pair(pair?.first ?: "", pair?.second ?: "")
    }

    @JvmStatic
    fun isValidMccMnc(pair: Pair<String, String>): Boolean = isPairValid(pair)

    /** The LTE band the cell reports (API 30+), else null. */
    @JvmStatic
    fun getLteBand(cell: CellIdentityLte): Int? =
        if (Build.VERSION.SDK_INT >= 30) cell.bands.firstOrNull() else null

    /** The cell's bandwidth in kHz, null when unavailable. */
    @JvmStatic
    fun getLteBandwidth(cell: CellIdentityLte): Int? =
        cell.bandwidth.takeIf { it != Int.MAX_VALUE && it > 0 }
}
