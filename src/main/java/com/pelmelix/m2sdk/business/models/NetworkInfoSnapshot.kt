package com.pelmelix.m2sdk.business.models

/**
 * The network and SIM values TelephonyManager reported when a record was built.
 */
data class NetworkInfoSnapshot(
    val phoneType: String? = null,
    val roaming: Boolean? = null,
    val stateData: Int? = null,
    val simState: Int? = null,
    val networkMcc: Int? = null,
    val networkMnc: Int? = null,
    val networkOperatorName: String? = null,
    val networkCountryIso: String? = null,
    val simOperatorName: String? = null,
    val simCountryIso: String? = null,
    val simMcc: Int? = null,
    val simMnc: Int? = null,
    val resourcesMcc: Int? = null,
    val resourcesMnc: Int? = null
)
