package com.zalrobex.weplansdk

interface CellInfo2 {
    val cellId: Long
    fun getIdentity(): CellIdentity2
    fun getConnection(): CellConnection?
}
