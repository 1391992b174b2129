package com.garlano.mytunerlib.telephony.listener

import com.garlano.mytunerlib.device.LockedCache
import com.garlano.mytunerlib.json.parser.KeyListBase
import com.garlano.mytunerlib.location.sync.Source

/**
 * location is transient, so Java serialization skips it.
 */
internal data class CellSnapshot(
    val cells: List<Any>,
    val network: String?,
    val operator: String,
    val simOperator: String?,
    val carrier: String,
    val countryIso: String,
    val signalStrength: Int,
    val radioType: String,
    val roaming: String,
    val neighbors: List<Any>,
    val label: String,
    @Transient
    val location: LockedCache
) : KeyListBase(0), Source {

    /**
     * Uses KeyListBase's text instead of the generated data class form.
     */
    override fun toString(): String = super.toString()
}
