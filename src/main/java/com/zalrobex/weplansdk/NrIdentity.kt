package com.zalrobex.weplansdk

interface NrIdentity {
    val source: CellSource
    val mcc: Int
    val mnc: Int
    val nci: Long
    val nrArfcn: Int
    val pci: Int
    val tac: Int
    val bands: List<Int>
    val additionalPlmnList: List<String>
    val operatorNameShort: String?
    val operatorNameLong: String?
}
