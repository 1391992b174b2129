package com.zalrobex.weplansdk

interface LteCellIdentity {
    val ci: Int
    val mcc: Int
    val mnc: Int
    val pci: Int
    val tac: Int
    val earfcn: Int
    val bandwidth: Int
    val operatorNameShort: String?
    val operatorNameLong: String?
    fun getSource(): CellSource
    fun getTimestamp(): Long
    fun getClassType()
    fun getType(): CellType
    fun getCellStrength(): Int
    fun getDescription(): String
    fun isRegistered(): Boolean
    fun toJsonString(): String
}
