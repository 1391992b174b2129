/*
 * Casts the argument to CellIdentityWcdma and returns its integer mcc as text.
 */
package com.garlano.mytunerlib.cell.identity

import android.telephony.CellIdentityWcdma

object WcdmaMccIntFunction : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return (value as CellIdentityWcdma).mcc.toString()
    }
}
