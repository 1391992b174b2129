/*
 * Casts the argument to CellIdentityLte and returns its mccString property unchanged.
 */
package com.garlano.mytunerlib.cell.identity

import android.telephony.CellIdentityLte

object LteMccStringGetter : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return (value as CellIdentityLte).mccString
    }
}
