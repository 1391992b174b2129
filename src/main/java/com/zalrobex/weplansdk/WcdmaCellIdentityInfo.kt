package com.zalrobex.weplansdk

interface WcdmaCellIdentityInfo {
    val psc: Int
    val uarfcn: Int
    val lac: Int
}
