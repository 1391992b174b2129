package com.zalrobex.weplansdk

interface WcdmaIdentity {
    val source: CellSource
    val cid: Int
    val lac: Int
    val mcc: Int
    val mnc: Int
    val psc: Int
    val uarfcn: Int
    val operatorNameShort: String?
    val operatorNameLong: String?
}
