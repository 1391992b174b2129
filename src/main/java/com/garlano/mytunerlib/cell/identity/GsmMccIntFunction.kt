/*
 * Casts the argument to CellIdentityGsm and returns its integer mcc as text.
 */
package com.garlano.mytunerlib.cell.identity

import android.telephony.CellIdentityGsm

object GsmMccIntFunction : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return (value as CellIdentityGsm).mcc.toString()
    }
}
