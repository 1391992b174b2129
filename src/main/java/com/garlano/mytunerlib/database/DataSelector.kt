package com.garlano.mytunerlib.database

import com.garlano.mytunerlib.request.params.CellInfoSource

@Suppress("unused")
private object DataSelector : (CellInfoSource) -> Any? {

    /**
     * Hands back minUpdateIntervalMillis as Any?, so callers must cast it.
     */
    override fun invoke(info: CellInfoSource): Any? = info.minUpdateIntervalMillis

}
