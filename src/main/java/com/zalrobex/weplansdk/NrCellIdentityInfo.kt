package com.zalrobex.weplansdk

interface NrCellIdentityInfo {
    val nrArfcn: Int
    val pci: Int
    val nci: Int
}
