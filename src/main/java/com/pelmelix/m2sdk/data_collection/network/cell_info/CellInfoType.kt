package com.pelmelix.m2sdk.data_collection.network.cell_info

import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma

/**
 * The technology a cell strategy reads, with the CellInfo class that carries it.
 */
enum class CellInfoType(val cellInfoClass: Class<out CellInfo>) {
    GSM(CellInfoGsm::class.java),
    CDMA(CellInfoCdma::class.java),
    WCDMA(CellInfoWcdma::class.java),
    TDSCDMA(CellInfoTdscdma::class.java),
    LTE(CellInfoLte::class.java),
    NR(CellInfoNr::class.java)
}
