package com.zalrobex.weplansdk

interface NrInfo {
    val nrAvailable: Boolean
    val enDcAvailable: Boolean
    val dcNrRestricted: Boolean
}
