/*
 * Ignores its argument and passes the stored CellIdentityWcdma with WcdmaMccStringGetter to
 * CellInfoUtils.runOnApi28, returning that result.
 */
package com.garlano.mytunerlib.cell.identity

import android.telephony.CellIdentityWcdma
import com.garlano.mytunerlib.cellinfo2.CellInfoUtils

class WcdmaMccStringLookup(val cellIdentity: CellIdentityWcdma) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return CellInfoUtils.runOnApi28(cellIdentity, WcdmaMccStringGetter)
    }
}
