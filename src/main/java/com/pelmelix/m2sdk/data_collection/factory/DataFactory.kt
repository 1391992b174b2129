package com.pelmelix.m2sdk.data_collection.factory

import android.telephony.TelephonyManager
import com.pelmelix.m2sdk.business.models.NetworkInfoSnapshot

/**
 * Builds the SDK's snapshots from the telephony service.
 */
class DataFactory {
    /** The network and SIM values the telephony service reports now. */
    fun networkInfoSnapshot(telephonyManager: TelephonyManager): NetworkInfoSnapshot {
        val networkOperator = telephonyManager.networkOperator.orEmpty()
        val simOperator = telephonyManager.simOperator.orEmpty()
        return NetworkInfoSnapshot(
            phoneType = when (telephonyManager.phoneType) {
                TelephonyManager.PHONE_TYPE_GSM -> "GSM"
                TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
                TelephonyManager.PHONE_TYPE_SIP -> "SIP"
                else -> "NONE"
            },
            roaming = telephonyManager.isNetworkRoaming,
            simState = telephonyManager.simState,
            networkMcc = networkOperator.take(3).toIntOrNull(),
            networkMnc = networkOperator.drop(3).toIntOrNull(),
            networkOperatorName = telephonyManager.networkOperatorName,
            networkCountryIso = telephonyManager.networkCountryIso,
            simOperatorName = telephonyManager.simOperatorName,
            simCountryIso = telephonyManager.simCountryIso,
            simMcc = simOperator.take(3).toIntOrNull(),
            simMnc = simOperator.drop(3).toIntOrNull()
        )
    }
}
