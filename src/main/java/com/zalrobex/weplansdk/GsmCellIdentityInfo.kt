package com.zalrobex.weplansdk

interface GsmCellIdentityInfo {
    val arfcn: Int
    val bsic: Int
}
