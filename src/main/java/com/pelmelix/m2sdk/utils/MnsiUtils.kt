package com.pelmelix.m2sdk.utils

import com.pelmelix.m2sdk.business.models.MNSI

object MnsiUtils {
    // A fix older than this, relative to the record, is not used
    const val MAX_LOCATION_AGE_MS = 2 * 60 * 1000L

    /**
     * A record's location is usable when it is recent enough for the record and is not the very
     * fix the last record was saved with.
     */
    @JvmStatic
    fun isLocationUsable(mnsi: MNSI, lastLocationMnsi: MNSI?): Boolean {
        val fixTime = mnsi.locationTimeStamp ?: return false
        if (mnsi.timeStamp - fixTime > MAX_LOCATION_AGE_MS) return false
        if (lastLocationMnsi != null && lastLocationMnsi.locationTimeStamp == fixTime &&
            lastLocationMnsi.latitude == mnsi.latitude && lastLocationMnsi.longitude == mnsi.longitude
        ) return false
        return true
    }
}
