/*
 * Casts the argument to CellIdentityLte and returns its integer mcc as text.
 */
package com.garlano.mytunerlib.cell.identity

import android.telephony.CellIdentityLte

object LteMccIntFunction : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return (value as CellIdentityLte).mcc.toString()
    }
}
