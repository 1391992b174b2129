package com.zalrobex.weplansdk

interface NrInfo {
    val nrAvailable: Boolean
    val enDcAvailable: Boolean
    val dcNrRestricted: Boolean

    object Defaults : NrInfo {
        override val nrAvailable: Boolean = false
        override val enDcAvailable: Boolean = false
        override val dcNrRestricted: Boolean = false
    }
}
