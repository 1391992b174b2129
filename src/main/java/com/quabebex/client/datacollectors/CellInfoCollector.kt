/*
 * Reads the cells the device currently sees from TelephonyManager and turns each GSM, WCDMA, LTE
 * or NR entry into a CustomCellInfo variant. collectCellInfo is the entry point: it checks
 * fine-location permission, then offers every CellInfo to each extractor in turn. Each extractor
 * tests for one CellInfo subclass and returns null for the rest, so each cell yields at most one
 * result and results keep the platform's order. Fields added in later Android releases are read
 * only behind SDK_INT checks, with null, -1 or Int.MAX_VALUE put in their place on older releases.
 */
package com.quabebex.client.datacollectors

import android.content.Context
import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthNr
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.quabebex.client.models.CustomCellInfo
import com.quabebex.client.models.GsmDetails
import com.quabebex.client.models.LteDetails
import com.quabebex.client.models.NrDetails
import com.quabebex.client.models.WcdmaDetails

/**
 * Collects detailed cellular network information from the device.
 * 
 * Handles different cellular technologies (GSM, UMTS, LTE, NR) with version-specific
 * API usage. Runtime SDK_INT checks ensure proper version-specific field access.
 * Returns empty list if location permissions are not granted.
 */
internal fun collectCellInfo(context: Context): List<CustomCellInfo> {
    // The extractors are tried in this order for each cell; the NR entry is null below API 29 and
    // is removed by filterNotNull, so NR cells produce nothing there.
    val extractors = listOf(
        ::extractGsmInfo,
        ::extractWcdmaInfo,
        ::extractLteInfo,
        // NR extraction only on Q+ (API 29)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ::extractNrInfo else null
    )

    val service = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    val result = mutableListOf<CustomCellInfo>()

    // Check location permission - required for cell info access
    val hasPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
    
    // Without ACCESS_FINE_LOCATION the function returns the empty list before any cells are
    // queried.
    if (!hasPermission) {
        return result // Return empty list if permissions are not granted
    }
    
    // A null from allCellInfo is treated as no cells; cell types with no matching extractor, such
    // as CDMA, add nothing to the result.
    val cellInfoList = service.allCellInfo ?: emptyList()
    cellInfoList.forEach { info ->
        extractors.filterNotNull().forEach { extractor ->
            extractor(info)?.let { result.add(it) }
        }
    }

    return result
}

/**
 * Maps a CellInfoNr into CustomCellInfo.Nr, or returns null for any other cell type. Identity and
 * signal strength are cast to their NR subclasses to reach NR-only fields; bands needs API 30 and
 * csiCqiReport needs API 31, and both are null below those releases.
 */
internal fun extractNrInfo(cellInfo: CellInfo): CustomCellInfo.Nr? {
    return if (cellInfo is CellInfoNr) {
        CustomCellInfo.Nr(
            IsRegistered = cellInfo.isRegistered,
            CellConnectionStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Before P the connection status here is null, whereas the other extractors use
                // -1.
                cellInfo.cellConnectionStatus
            } else null,
            Details = NrDetails(
                asuLevel = cellInfo.cellSignalStrength.asuLevel,
                bands = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    (cellInfo.cellIdentity as CellIdentityNr).bands
                } else null,
                csiCqiReport = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    (cellInfo.cellSignalStrength as CellSignalStrengthNr).csiCqiReport
                } else null,
                csiRsrp = (cellInfo.cellSignalStrength as CellSignalStrengthNr).csiRsrp,
                level = cellInfo.cellSignalStrength.level,
                mcc = (cellInfo.cellIdentity as CellIdentityNr).mccString?.toIntOrNull(),
                mnc = (cellInfo.cellIdentity as CellIdentityNr).mncString?.toIntOrNull(),
                nci = (cellInfo.cellIdentity as CellIdentityNr).nci,
                nrarfcn = (cellInfo.cellIdentity as CellIdentityNr).nrarfcn,
                pci = (cellInfo.cellIdentity as CellIdentityNr).pci,
                ssRsrq = (cellInfo.cellSignalStrength as CellSignalStrengthNr).ssRsrq,
                ssSinr = (cellInfo.cellSignalStrength as CellSignalStrengthNr).ssSinr,
                ssRsrp = (cellInfo.cellSignalStrength as CellSignalStrengthNr).ssRsrp,
                tac = (cellInfo.cellIdentity as CellIdentityNr).tac,
            )
        )
    } else {
        null
    }
}

/**
 * Maps a CellInfoGsm into CustomCellInfo.Gsm, or returns null for any other cell type; before P
 * the connection status is -1.
 */
internal fun extractGsmInfo(cellInfo: CellInfo): CustomCellInfo.Gsm? {
    return if (cellInfo is CellInfoGsm) {
        CustomCellInfo.Gsm(
            IsRegistered = cellInfo.isRegistered,
            CellConnectionStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cellInfo.cellConnectionStatus
            } else -1,
            Details = GsmDetails(
                arfcn = cellInfo.cellIdentity.arfcn,
                asuLevel = cellInfo.cellSignalStrength.asuLevel,
                cid = cellInfo.cellIdentity.cid,
                lac = cellInfo.cellIdentity.lac,
                level = cellInfo.cellSignalStrength.level,
                mcc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From P on, MCC comes from the string form: "310" gives 310, and a null or
                    // non-numeric string gives -1. Leading zeros are dropped, so an MNC of "01"
                    // becomes 1. Before P the integer getter is used directly.
                    cellInfo.cellIdentity.mccString?.toIntOrNull() ?: -1
                } else cellInfo.cellIdentity.mcc,
                mnc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cellInfo.cellIdentity.mncString?.toIntOrNull() ?: -1
                } else cellInfo.cellIdentity.mnc,
                rssi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Before R, where the rssi getter is not available, the dBm value stands in
                    // for RSSI.
                    cellInfo.cellSignalStrength.rssi
                } else cellInfo.cellSignalStrength.dbm,
                timingAdvance = cellInfo.cellSignalStrength.timingAdvance,
            )
        )
    } else {
        null
    }
}

/**
 * Maps a CellInfoLte into CustomCellInfo.Lte, or returns null for any other cell type; before P
 * the connection status is -1.
 */
internal fun extractLteInfo(cellInfo: CellInfo): CustomCellInfo.Lte? {
    return if (cellInfo is CellInfoLte) {
        CustomCellInfo.Lte(
            IsRegistered = cellInfo.isRegistered,
            CellConnectionStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cellInfo.cellConnectionStatus
            } else -1,
            Details = LteDetails(
                asuLevel = cellInfo.cellSignalStrength.asuLevel,
                bands = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // bands needs API 30 and bandwidth needs API 28; below those releases each is
                    // null.
                    cellInfo.cellIdentity?.bands
                } else null,
                bandwidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cellInfo.cellIdentity?.bandwidth
                } else null,
                ci = cellInfo.cellIdentity.ci,
                cqi = cellInfo.cellSignalStrength.cqi,
                earfcn = cellInfo.cellIdentity.earfcn,
                level = cellInfo.cellSignalStrength.level,
                mcc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Unlike GSM and WCDMA there is no -1 fallback here: a null or non-numeric
                    // string leaves MCC and MNC null.
                    cellInfo.cellIdentity.mccString?.toIntOrNull()
                } else cellInfo.cellIdentity.mcc,
                mnc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cellInfo.cellIdentity.mncString?.toIntOrNull()
                } else cellInfo.cellIdentity.mnc,
                pci = cellInfo.cellIdentity.pci,
                rsrp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Below R, RSRP, RSRQ and RSSNR are not read but set to Int.MAX_VALUE, the
                    // platform's value for an unavailable reading.
                    cellInfo.cellSignalStrength.rsrp
                } else Int.MAX_VALUE,
                rsrq = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    cellInfo.cellSignalStrength.rsrq
                } else Int.MAX_VALUE,
                rssi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // As in extractGsmInfo, dBm stands in for RSSI before R.
                    cellInfo.cellSignalStrength.rssi
                } else cellInfo.cellSignalStrength.dbm,
                rssnr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    cellInfo.cellSignalStrength.rssnr
                } else Int.MAX_VALUE,
                tac = cellInfo.cellIdentity.tac,
                timingAdvance = cellInfo.cellSignalStrength.timingAdvance,
            )
        )
    } else {
        null
    }
}

/**
 * Maps a CellInfoWcdma into CustomCellInfo.Wcdma, or returns null for any other cell type; before
 * P the connection status is -1.
 */
internal fun extractWcdmaInfo(cellInfo: CellInfo): CustomCellInfo.Wcdma? {
    return if (cellInfo is CellInfoWcdma) {
        CustomCellInfo.Wcdma(
            IsRegistered = cellInfo.isRegistered,
            CellConnectionStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cellInfo.cellConnectionStatus
            } else -1,
            Details = WcdmaDetails(
                asuLevel = cellInfo.cellSignalStrength.asuLevel,
                cid = cellInfo.cellIdentity.cid,
                ecno = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Ec/No is read only from R on and is null before.
                    cellInfo.cellSignalStrength.ecNo
                } else null,
                lac = cellInfo.cellIdentity.lac,
                level = cellInfo.cellSignalStrength.level,
                mcc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // MCC parses as in extractGsmInfo, giving -1 for a null or non-numeric string.
                    cellInfo.cellIdentity.mccString?.toIntOrNull() ?: -1
                } else cellInfo.cellIdentity.mcc,
                mnc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // MNC parses the same way; RSSI below takes the dBm value on every release,
                    // with no R branch.
                    cellInfo.cellIdentity.mncString?.toIntOrNull() ?: -1
                } else cellInfo.cellIdentity.mnc,
                psc = cellInfo.cellIdentity.psc,
                rssi = cellInfo.cellSignalStrength.dbm,
                uarfcn = cellInfo.cellIdentity.uarfcn,
            )
        )
    } else {
        null
    }
}
