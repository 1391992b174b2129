package com.garlano.mytunerlib.database

import com.garlano.mytunerlib.request.params.CellInfoSource
import com.garlano.mytunerlib.session.model.RequestLabels

@Suppress("unused")
private object ModelConverter : (CellInfoSource) -> Any? {

    /**
     * Label choice rests wholly on RequestLabels, with no local fallback.
     */
    override fun invoke(info: CellInfoSource): Any? = RequestLabels.labelFor(info)

}
