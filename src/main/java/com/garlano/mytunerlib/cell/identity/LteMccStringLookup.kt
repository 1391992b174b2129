/*
 * Ignores its argument and passes the stored CellIdentityLte with LteMccStringGetter to
 * CellInfoUtils.runOnApi28, returning that result.
 */
package com.garlano.mytunerlib.cell.identity

import android.telephony.CellIdentityLte
import com.garlano.mytunerlib.cellinfo2.CellInfoUtils

class LteMccStringLookup(val cellIdentity: CellIdentityLte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return CellInfoUtils.runOnApi28(cellIdentity, LteMccStringGetter)
    }
}
