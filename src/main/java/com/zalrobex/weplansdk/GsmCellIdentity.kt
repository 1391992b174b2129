package com.zalrobex.weplansdk

interface GsmCellIdentity {
    val source: CellSource
    val cid: Int
    val lac: Int
    val mcc: Int
    val mnc: Int
    val arfcn: Int
    val bsic: Int
    val operatorNameShort: String?
    val operatorNameLong: String?
}
