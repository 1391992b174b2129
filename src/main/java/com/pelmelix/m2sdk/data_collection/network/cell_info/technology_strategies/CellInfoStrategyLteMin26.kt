/*
 * Turns Android LTE cell data into MNSI records and checks whether those records meet this
 * strategy's LTE quality rules. chooseSignal first picks a serving cell identity and then a signal
 * strength that agrees with it. It passes both through createMnsiFromSignal, fillLteFields, the
 * cell-info list, location and completeness steps, publishes the result to SDKState and scores it
 * for saving. enrichMnsi copies operator, roaming and SIM details from the network snapshot,
 * service state and LTE cell, where later sources win. createMnsiFromCellInfo builds the same LTE
 * fields from one CellInfo entry, and isStandard and updateTestingRecord judge a finished record.
 */
package com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellIdentityLte
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthLte

import com.pelmelix.m2sdk.business.models.CELLINFO_TYPE
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilderInput
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoType
import com.pelmelix.m2sdk.external.SDKState
import com.pelmelix.m2sdk.logger.M2SDKLogger
import com.pelmelix.m2sdk.testing.business.TestResult
import com.pelmelix.m2sdk.utils.NetworkUtils

internal class CellInfoStrategyLteMin26 : TechnologyStrategy {

    /**
     * The context is handed to the TechnologyStrategy base; enrichMnsi uses it for the
     * fine-location permission check.
     */
    constructor(context: Context) : super(context)

    /**
     * Compares the given value against platform API levels, accepting 26 through 28 (O inclusive,
     * Q exclusive): 27 returns true, 29 returns false.
     */
    override fun supportsNetworkType(networkType: Int): Boolean {
        return networkType >= Build.VERSION_CODES.O && networkType < Build.VERSION_CODES.Q
    }

    /**
     * A record passes only if RSRP, RSRQ and cell id are valid integers, RSSNR passes the range
     * check with both flags false, and dBm is present and strictly negative, so a dBm of 0 fails.
     */
    override fun isStandard(mnsi: MNSI): Boolean {
        // LTE Integers
        return isValidIntegerValue(mnsi.lteRsrp) && isValidIntegerValue(mnsi.lteRsrq) && isValidIntegerInRange(
            mnsi.lteRssnr, false, false
        ) && isValidIntegerValue(mnsi.lteDbm) && mnsi.lteDbm != null && mnsi.lteDbm!! < 0 && isValidIntegerValue(
            mnsi.lteCi
        )
    }


    override fun getTechnology(): CellInfoType {
        return CellInfoType.LTE
    }

    /**
     * Later blocks overwrite earlier ones: service-state roaming replaces the snapshot's roaming,
     * and valid MCC/MNC from the LTE cell replace the network's.
     */
    override fun enrichMnsi(mnsi: MNSI, input: MnsiBuilderInput): MNSI {
        val networkInfoSnapshot = input.networkInfo
        // Network fields are copied only when a snapshot exists, the SIM is ready and the phone
        // type is supported; otherwise the incoming values stay.
        if (networkInfoSnapshot != null && input.isSimReady() && input.isSupportedPhoneType(
                networkInfoSnapshot.phoneType
            )
        ) {
            mnsi.roaming = networkInfoSnapshot.roaming
            mnsi.stateData = networkInfoSnapshot.stateData
            mnsi.simState = networkInfoSnapshot.simState
            mnsi.networkMcc = networkInfoSnapshot.networkMcc
            mnsi.networkMnc = networkInfoSnapshot.networkMnc
            mnsi.networkOperatorName = networkInfoSnapshot.networkOperatorName
            mnsi.networkCountryIso = networkInfoSnapshot.networkCountryIso
        }
        val phoneSnapshot = input.networkInfo
        // Phone type is copied even when the SIM is not ready, as long as the type is supported.
        if (phoneSnapshot != null && input.isSupportedPhoneType(phoneSnapshot.phoneType)) {
            mnsi.phoneType = phoneSnapshot.phoneType
        }
        val serviceState = input.serviceState
        if (serviceState != null) {
            mnsi.roaming = serviceState.roaming
            // If the context check throws a RuntimeException, the package manager is asked about
            // this package instead, so a permission result is still produced.
            val permission = try {
                context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            } catch (e: RuntimeException) {
                context.packageManager.checkPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    context.packageName
                )
            }
            // The long operator name from the service state is used only when fine location is
            // granted; otherwise the name from the snapshot, if any, remains.
            if (permission == PackageManager.PERMISSION_GRANTED) {
                mnsi.networkOperatorName = serviceState.operatorAlphaLong
            }
        }
        // MCC/MNC of the LTE cell, when it reports valid ones
        val mccMnc = NetworkUtils.extractMccMncPair(
            NetworkUtils.findCellInfo(
                input.cellInfos,
                CellInfoType.LTE
            )
        )
        if (NetworkUtils.isValidMccMnc(mccMnc)) {
            mnsi.networkMcc = mccMnc.first.toInt()
            mnsi.networkMnc = mccMnc.second.toInt()
        }
        return mnsi
    }

    override fun updateTestingRecord(
        testRecord: TestResult,
        mnsi: MNSI
    ): TestResult {
        // Marks the test as failed with the RF_LTE reason when isStandard rejects the record; a
        // passing record leaves the test untouched.
        if (!isStandard(mnsi)) {
            testRecord.failedReasons.add("RF_LTE")
            testRecord.passed = false
        }
        return testRecord
    }

    override fun chooseSignal(
        input: MnsiBuilderInput,
        location: M2Location,
        previousInput: MnsiBuilderInput,
        base: MNSI
    ): Pair<Int, MNSI>? {
        val logger = M2SDKLogger.getLogger("MNSI")
        logger.d("MNSI_BUILDER", " Use CellInfoStrategyLteMin26 Subscriber ${input.getSubscriber()}")
        // Without network info no candidate is built and null is returned.
        if (input.getNetworkInfo() == null) {
            return null
        }

        val cellInfo = NetworkUtils.findCellInfo(input.getCellInfos(), CellInfoType.LTE)
        val serviceState = input.getServiceState()
        var cellIdentity: CellIdentityLte?
        if (serviceState != null && Build.VERSION.SDK_INT >= 30) {
            // identity of the first registered network that reports one
            val registration = serviceState.networkRegistrationInfoList.firstOrNull {
                it.isRegistered && it.cellIdentity != null
            }
            // A registered entry whose identity is not CellIdentityLte makes this cast throw
            // instead of yielding null.
            cellIdentity = registration?.cellIdentity as CellIdentityLte?
        } else {
            cellIdentity =
                if (cellInfo is CellInfoCdma) {
                    cellInfo.cellIdentity as CellIdentityLte?
                } else if (cellInfo is CellInfoGsm) {
                    cellInfo.cellIdentity as CellIdentityLte?
                } else if (cellInfo is CellInfoLte) {
                    cellInfo.cellIdentity
                } else if (Build.VERSION.SDK_INT >= 29 && cellInfo is CellInfoNr) {
                    cellInfo.cellIdentity as CellIdentityLte
                } else if (Build.VERSION.SDK_INT >= 29 && cellInfo is CellInfoTdscdma) {
                    cellInfo.cellIdentity as CellIdentityLte?
                } else if (cellInfo is CellInfoWcdma) {
                    cellInfo.cellIdentity as CellIdentityLte?
                } else {
                    null
                }
            if (cellIdentity != null && !NetworkUtils.isRegisteredCellType(
                    serviceState,
                    cellIdentity.javaClass.simpleName
                )
            ) {
                cellIdentity = null
            }
        }

        val cellInfos = input.getCellInfos()
        var cellSignalStrength: CellSignalStrengthLte?
        if (cellInfos != null && !cellInfos.isEmpty()) {
            val signalCellInfo = NetworkUtils.findCellInfo(input.getCellInfos(), CellInfoType.LTE)
            cellSignalStrength =
                if (signalCellInfo is CellInfoCdma) {
                    signalCellInfo.cellSignalStrength as CellSignalStrengthLte?
                } else if (signalCellInfo is CellInfoGsm) {
                    signalCellInfo.cellSignalStrength as CellSignalStrengthLte?
                } else if (signalCellInfo is CellInfoLte) {
                    signalCellInfo.cellSignalStrength
                } else if (Build.VERSION.SDK_INT >= 29 && signalCellInfo is CellInfoNr) {
                    signalCellInfo.cellSignalStrength as CellSignalStrengthLte
                } else if (Build.VERSION.SDK_INT >= 29 && signalCellInfo is CellInfoTdscdma) {
                    signalCellInfo.cellSignalStrength as CellSignalStrengthLte?
                } else if (signalCellInfo is CellInfoWcdma) {
                    signalCellInfo.cellSignalStrength as CellSignalStrengthLte?
                } else {
                    null
                }
            // On API 30 and later, a cell-info signal whose cell id does not match the chosen
            // identity is discarded, so signal and identity come from the same cell.
            if (Build.VERSION.SDK_INT >= 30 && cellSignalStrength != null && !NetworkUtils.isCellInfoCiMatch(
                    signalCellInfo,
                    cellIdentity
                )
            ) {
                NetworkUtils.getLogger().d(
                    "MNSI_BUILDER",
                    "NetworkUtils getSignalStrength isCellInfoCiMatch NO MATCH cannot use CellInfo for SignalStrength"
                )
                cellSignalStrength = null
            }
        } else {
            cellSignalStrength = null
        }

        // Before API 29 SignalStrength exposes no per-technology list, so only the cell-info
        // candidate is available.
        val lteSignalStrength: CellSignalStrengthLte? =
            if (Build.VERSION.SDK_INT >= 29) {
                input.getSignalStrength()?.cellSignalStrengths?.firstOrNull {
                    it is CellSignalStrengthLte
                } as CellSignalStrengthLte?
            } else {
                null
            }

        val cellSignal = Pair(cellSignalStrength, lteSignalStrength)
        // selectSignal chooses between the cell-info and SignalStrength candidates, also looking
        // at the previous input; its pair carries the value passed on as createMnsiFromSignal's
        // second argument and the chosen signal.
        val signalPair = selectSignal(cellSignal.first, cellSignal.second, input, previousInput)
        // A record is built only when both an identity and a chosen signal exist; otherwise null
        // is returned.
        if (cellIdentity != null && signalPair.second != null) {
            var primary = fillLteFields(
                createMnsiFromSignal(input, signalPair.first, signalPair.second),
                signalPair.second as CellSignalStrengthLte,
                cellIdentity,
                input
            )
            primary = NetworkUtils.applyCellInfoList(
                primary,
                input.getCellInfos(),
                input.getServiceState()

            )
            primary = applyLocation(primary, location)
            primary = assignCompleteness(primary)
            primary.cellInfoType = CELLINFO_TYPE.LTE
            // The primary record is published to SDKState before the usability check, so it is
            // stored even when the method then returns null.
            SDKState.instance.primaryCellMNSI = primary
            logger.d("MNSI_BUILDER", "CellInfoStrategyLteMin26 has CI and SS")
            logger.d("MNSI_BUILDER", "CellInfoStrategyLteMin26 $primary")
            val result =
                if (isUsable(primary)) {
                    val canBeSaved =
                        if (TechnologyStrategy.hasUsableLocation(primary, base)) 1 else 2
                    logger.d("MNSI_BUILDER", "CellInfoStrategyLteMin26 HAS_MIN_VALUES canBeSaved= $canBeSaved")
                    canBeSaved to primary
                } else {
                    null
                }
            if (result != null) {
                return result
            }
        }
        return null
    }

    /**
     * Copies the LTE signal and identity values into the record, fills the generic fields (asu,
     * dbm, cid, lac, cellIdentifier) from the LTE ones and sets band, bandwidth and timestamp
     * through NetworkUtils.
     */
    fun fillLteFields(
        mnsi: MNSI,
        lteSignal: CellSignalStrengthLte,
        cell: CellIdentityLte,
        input: MnsiBuilderInput
    ): MNSI {
        mnsi.lteAsu = lteSignal.asuLevel
        mnsi.asu = mnsi.lteAsu
        // These two lines read lteRsrp and lteRsrq before they are overwritten below, so rsrp and
        // rsrq get the record's earlier values.
        mnsi.rsrp = mnsi.lteRsrp
        mnsi.rsrq = mnsi.lteRsrq
        mnsi.level = lteSignal.level
        // A level of 0 from the LTE signal falls back to the overall SignalStrength level when one
        // is available.
        if (mnsi.level == 0 && input.signalStrength?.level != null) {
            mnsi.level = input.signalStrength!!.level
        }

        mnsi.lteRssnr = lteSignal.rssnr
        mnsi.lteCqi = lteSignal.cqi
        mnsi.lteRsrp = lteSignal.rsrp
        mnsi.lteRsrq = lteSignal.rsrq
        mnsi.dbm = lteSignal.dbm
        mnsi.lteDbm = lteSignal.dbm
        mnsi.lteSignalStrength = lteSignal.dbm
        mnsi.lteTimingAdvance =
            if (lteSignal.timingAdvance >= 0 && lteSignal.timingAdvance < 1829) lteSignal.timingAdvance else null
        mnsi.celltowerInfoTimestamp = NetworkUtils.getTimestamp(input)
        mnsi.lteBand = NetworkUtils.getLteBand(cell)
        mnsi.lteEarfcn = cell.earfcn
        mnsi.lteCi = cell.ci
        mnsi.ltePci = cell.pci
        mnsi.lteTac = cell.tac
        mnsi.cid = cell.ci
        mnsi.lac = cell.tac
        mnsi.lteBandwidth = NetworkUtils.getLteBandwidth(cell)
        // cellIdentifier is the decimal text of the LTE cell id.
        mnsi.cellIdentifier = mnsi.lteCi.toString()
        // SAMSUNG-SPECIFIC FIX
        val isSamsung = Build.MANUFACTURER == "samsung"
        // Integer division by -10 maps dBm to this value: a reported 1000 gives -100, which lies
        // within -140 to -40, so on Samsung devices dBm, RSRP, signal strength and the generic
        // fields become -100 and RSRQ is divided by -10 too.
        val csqExpected = lteSignal.dbm / -10
        if (isSamsung && csqExpected >= -140 && csqExpected <= -40) {
            mnsi.lteDbm = csqExpected
            mnsi.lteRsrp = csqExpected
            mnsi.lteRsrq = lteSignal.rsrq / -10
            mnsi.lteRssnr = lteSignal.rssnr
            mnsi.lteSignalStrength = mnsi.lteDbm
            mnsi.rsrp = mnsi.lteRsrp
            mnsi.rsrq = mnsi.lteRsrq
            mnsi.dbm = mnsi.lteDbm
        }
        return mnsi
    }


    /**
     * Builds one LTE record from a single CellInfo entry, or returns null when either its identity
     * or its signal strength is missing.
     */
    @SuppressLint("MissingPermission")
    override fun createMnsiFromCellInfo(
        input: MnsiBuilderInput,
        cellInfo: CellInfo
    ): MNSI? {
        val cell =
            if (cellInfo is CellInfoCdma) {
                cellInfo.cellIdentity as CellIdentityLte?
            } else if (cellInfo is CellInfoGsm) {
                cellInfo.cellIdentity as CellIdentityLte?
            } else if (cellInfo is CellInfoLte) {
                cellInfo.cellIdentity
            } else if (Build.VERSION.SDK_INT >= 29 && cellInfo is CellInfoNr) {
                cellInfo.cellIdentity as CellIdentityLte
            } else if (Build.VERSION.SDK_INT >= 29 && cellInfo is CellInfoTdscdma) {
                cellInfo.cellIdentity as CellIdentityLte?
            } else if (cellInfo is CellInfoWcdma) {
                cellInfo.cellIdentity as CellIdentityLte?
            } else {
                null
            }

        val lte =
            if (cellInfo is CellInfoCdma) {
                cellInfo.cellSignalStrength as CellSignalStrengthLte?
            } else if (cellInfo is CellInfoGsm) {
                cellInfo.cellSignalStrength as CellSignalStrengthLte?
            } else if (cellInfo is CellInfoLte) {
                cellInfo.cellSignalStrength
            } else if (Build.VERSION.SDK_INT >= 29 && cellInfo is CellInfoNr) {
                cellInfo.cellSignalStrength as CellSignalStrengthLte
            } else if (Build.VERSION.SDK_INT >= 29 && cellInfo is CellInfoTdscdma) {
                cellInfo.cellSignalStrength as CellSignalStrengthLte?
            } else if (cellInfo is CellInfoWcdma) {
                cellInfo.cellSignalStrength as CellSignalStrengthLte?
            } else {
                null
            }

        if (cell != null && lte != null) {
            // The record timestamp is the current wall-clock time, not a time taken from the cell
            // info.
            val time = System.currentTimeMillis()
            var mnsi = createMnsiFromSignal(
                input,
                time,
                lte
            )
            mnsi = fillLteFields(mnsi, lte, cell, input)
            // NetworkUtils.applyCellInfo runs after fillLteFields, so it sees the LTE fields
            // already set.
            mnsi = NetworkUtils.applyCellInfo(mnsi, cellInfo)
            // Connection status is read only on API 28 and later and stays unset on older devices.
            if (Build.VERSION.SDK_INT >= 28) {
                mnsi.cellConnectionStatus = cellInfo.cellConnectionStatus
            }
            mnsi.cellInfoType = CELLINFO_TYPE.LTE
            return mnsi

        } else {
            return null
        }
    }
}
