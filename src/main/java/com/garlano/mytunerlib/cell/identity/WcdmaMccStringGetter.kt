/*
 * Casts the argument to CellIdentityWcdma and returns its mccString property unchanged.
 */
package com.garlano.mytunerlib.cell.identity

import android.telephony.CellIdentityWcdma

object WcdmaMccStringGetter : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return (value as CellIdentityWcdma).mccString
    }
}
