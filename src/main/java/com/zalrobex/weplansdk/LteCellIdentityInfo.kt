package com.zalrobex.weplansdk

interface LteCellIdentityInfo {
    val pci: Int
    val tac: Int
}
