package com.zalrobex.weplansdk

interface GenPolicy {
    val isEnabled: Boolean
    val isGeoreferenceFilter: Boolean
}
