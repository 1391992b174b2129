package com.pelmelix.m2sdk.business.models

/**
 * The technology of the cell a record describes, as stored.
 */
enum class CELLINFO_TYPE {
    GSM,
    CDMA,
    WCDMA,
    TDSCDMA,
    LTE,
    NR,
    UNKNOWN
}
